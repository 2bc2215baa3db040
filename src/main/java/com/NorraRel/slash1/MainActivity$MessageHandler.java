/*
 * Runs on the activity's handler thread and takes messages from GamePlayer, the ad listeners and
 * the config fetch. It shows or hides whichever banner adType selects, keeps one of the two
 * banners and drops the other, and routes the remote config either to an update dialog or to
 * parseConfig.
 */
package com.NorraRel.slash1;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class MainActivity$MessageHandler extends Handler {
	final MainActivity activity;
	
	MainActivity$MessageHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
					
					// GamePlayer posts this at most once per player, on its first new best.
					case MainActivity.MSG_HIGH_SCORE://new highest score
						Toast.makeText(activity, "New highest score!You can submit score to leaderboard!", Toast.LENGTH_LONG).show();
						break;
						
					case MainActivity.MSG_SHOW_ADMOB://show ad
						{
							// With ads disabled, show and hide are ignored, and the banner stays
							// as it is.
							if(activity.adsEnabled)
							{
								// Only the banner matching adType changes, and a view already
								// removed (null) is skipped.
								if(activity.adType == MainActivity$AD_TYPE.AD_TYPE_ADMOB)
								{
									if(activity.admobView!=null)
										activity.admobView.setVisibility(View.VISIBLE);
								}
								else
								{
									if(activity.adType == MainActivity$AD_TYPE.AD_TYPE_MOBCLIX)
									{
										if(activity.adView != null)
											activity.adView.setVisibility(View.VISIBLE);
									}
								}
							}
							
						}
						break;
						
					// GamePlayer posts this on every touch down.
					case MainActivity.MSG_HIDE_ADMOB://hide ad
					{
						if(activity.adsEnabled)
						{
							if(activity.adType == MainActivity$AD_TYPE.AD_TYPE_ADMOB)
							{
								if(activity.admobView != null)
									activity.admobView.setVisibility(View.INVISIBLE);
							}
							else
							{
								if(activity.adType == MainActivity$AD_TYPE.AD_TYPE_MOBCLIX)
								{
									if(activity.adView != null)
										activity.adView.setVisibility(View.INVISIBLE);
								}
							}
						}
					
						
					}
					break;

					case MainActivity.MSG_REMOVE_MOBCLIX://remove mobclix
					{
						try{
							// The Mobclix view goes when the screen is large or AdMob is
							// preferred; it is nulled and adType is switched, so later show and
							// hide messages act on AdMob instead.
							if(activity.adView != null && (activity.isLargeScreen() || activity.preferredAdType == MainActivity$AD_TYPE.AD_TYPE_ADMOB))
							{
								activity.adContainer.removeView(activity.adView);
								activity.adView = null;
								activity.adType = MainActivity$AD_TYPE.AD_TYPE_ADMOB;
							}
						}
						catch(Exception ex){}
						
					}
					break;
					
					case MainActivity.MSG_REMOVE_ADMOB://remove admob
					{				
						
						try{
							// The mirror of the case above: AdMob is dropped only on a small
							// screen whose preferred type is not AdMob; errors in either case are
							// swallowed.
							if(activity.admobView != null && !activity.isLargeScreen() && activity.preferredAdType != MainActivity$AD_TYPE.AD_TYPE_ADMOB)
							{
								activity.adContainer.removeView(activity.admobView);
								
								activity.adType = MainActivity$AD_TYPE.AD_TYPE_MOBCLIX;
								activity.admobView = null;
							}
						}
						catch(Exception ex){}

					}
						
						break;
					case MainActivity.MSG_SHOW_CONFIG://config received
						try{
					    // msg.obj is a list of strings whose first line is "<flag> <package>". "2
					    // com.other.slash" gives flag 2 and a foreign package, so an update dialog
					    // opens.
					    ArrayList list = (ArrayList)msg.obj;
					    String line = (String) list.get(0);
					    String[] array = line.split(" ");
					    // A first line without exactly two space-separated fields is ignored in
					    // full.
					    if(array.length == 2)
					    {
					    	String currentPackageName = activity.getPackageName();
					    	// A flag that is not a number throws, and the catch drops the whole
					    	// message, so nothing is stored.
					    	int flag = Integer.parseInt(array[0]);
					    	String newPackageName = array[1];
					    	// Bit 2 with another package name means "move to that package", and
					    	// that takes priority over any other setting in the list.
					    	if(newPackageName != null && (flag & 2)!=0 && !newPackageName.equals(currentPackageName))
					    	{
					    		activity.showUpdateDialog(newPackageName);//show update dialog
					    	}
					    	else
					    	{
					    		// Otherwise the whole list and the flag go to parseConfig; for
					    		// example, "4 com.NorraRel.slash1" arrives here.
					    		activity.parseConfig(list,flag);
					    	}
					    	
					    }
						}
					    catch(Exception ex)
					    {
					    }
						break;
					
				case MainActivity.MSG_SHOW_FEATURED://show featured
					activity.showMoreGamesDialog();
					break;						
			}
	}
	
};
