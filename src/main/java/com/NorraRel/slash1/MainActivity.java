/*
 * Runs a game activity that builds a screen-sized game view and player, stacks them with banner
 * ads in one frame container, and forwards lifecycle, key and touch events to the player. On
 * create it may start a background thread that fetches line-based config from a server; the lines
 * reach the UI thread as a MSG_SHOW_CONFIG message, and parseConfig saves ad flags and a refresh
 * timeout to the package's shared preferences before it may offer an update, a market install or
 * an app-list dialog. onCreate reads whatever ad flags are already stored when it runs. onStart
 * loads a resource blob from assets and initializes the player once, finishing the activity if
 * that fails.
 */
package com.NorraRel.slash1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.NorraRel.game.GamePlayer;
import com.NorraRel.game.GameView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends Activity {
	
	/**
	 * Set in onCreate from GamePlayer.getUniqueId() and sent as the "i" parameter of the
	 * featured-apps URL.
	 */
	public static String mUserID;
	
	public static String mLeaderBoardServer = "http://api.games.example/studio-userapi.php";
	/**
	 * showFeaturedApps appends the game id, then "&i=" with the user id and "&model=" with the
	 * device model.
	 */
	public static String mFeaturedURL= "http://api.games.example/featured-app-list.php?gameid=";
	
	public static String MYGAMEID = "slash";
	
	public static final int MENU_ID_FEEDBACK = 2;
	public static final int MENU_ID_SUBMIT = 3;
	public static final int MENU_ID_QUIT = 4;
	public static final int MENU_ID_REGISTER = 5;
	public static final int MENU_ID_FEATURED = 6;

	/**
	 * Pixel size from the display metrics; isLargeScreen compares both against 1000.
	 */
	private int screenWidth, screenHeight;
	private GameView gameView;
	public static GamePlayer mPlayer = null;
	/**
	 * Zero means the player is not initialized: onStart calls init only while it is zero and
	 * finishes the activity if it stays zero, and onTouchEvent forwards nothing while it is zero.
	 */
	private int gameState;
	
	public String editionUrl = null;
	
	boolean paused = false;
	
	/**
	 * dataBuffer wraps dataBytes. loadResources fills both, and onStart clears both once init has
	 * used them.
	 */
	ByteBuffer dataBuffer = null;
	byte [] dataBytes = null;
	/**
	 * Message codes for the handler. MSG_SHOW_CONFIG carries the list of config lines as its
	 * object, and onCreate posts MSG_SHOW_FEATURED with a delay.
	 */
	public static final int MSG_HIGH_SCORE = 65537;
	public static final int MSG_SHOW_ADMOB = 65538;
	public static final int MSG_HIDE_ADMOB = 65539;
	public static final int MSG_SHOW_ADMOB_UNUSED = 65540;
	public static final int MSG_SHOW_CONFIG = 65541;
	public static final int MSG_REMOVE_ADMOB = 65542;	
	public static final int MSG_REMOVE_MOBCLIX = 65543;	
	public static final int MSG_HIDE_MOBCLIX_UNUSED = 65544;	
	public static final int MSG_SHOW_FEATURED = 65545;
	/**
	 * Holds the game view first and then the ad views. A FrameLayout draws later children on top,
	 * so the order of adding decides which ad covers which.
	 */
	FrameLayout adContainer;
	public MobclixMMABannerXLAdView adView;
	
	
	AdView admobView;
	
	/**
	 * preferredAdType starts as Mobclix and switches to AdMob when stored ad flag bit 1 is set.
	 */
	MainActivity$AD_TYPE adType = MainActivity$AD_TYPE.AD_TYPE_NONE;
	MainActivity$AD_TYPE preferredAdType = MainActivity$AD_TYPE.AD_TYPE_MOBCLIX;
	/**
	 * Bit 2 of the stored ad flags clears adsEnabled, and bit 4 sets usLocale on US-locale
	 * devices.
	 */
	boolean adsEnabled = true;
	boolean usLocale = false;
	
	/**
	 * Created while the activity is constructed on the UI thread, so messages sent from the config
	 * thread are handled on that thread, where dialogs can be shown.
	 */
	public final Handler handler = new MainActivity$MessageHandler(this);
	
	/**
	 * Without a URL nothing is shown. Otherwise the dialog's OK button starts AppsList with the
	 * URL as the "url" extra.
	 */
	private void showAppsList(MainActivity$dialogData data)
	{
		if(data.url == null)
			return;
		
		Intent intent = new Intent(MainActivity.this,AppsList.class);
		intent.putExtra("url", data.url);
		showDialog(data, intent);		
	}
	
	private void showDialog(MainActivity$dialogData data,Intent intent)
	{
		// Title, message and intent are all required. The OK button fires the intent, and "Not
		// Now" is added only when the config allows cancelling.
		if(data.title == null || data.message == null || intent == null)
			return;
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle(data.title).setMessage(data.message)
                       .setPositiveButton("OK", new MainActivity$StartIntentListener(this, intent));
				if(data.cancelable)
				{
					builder.setNegativeButton("Not Now",new MainActivity$OfferNotNowListener(this));
				}
				if(data.icon != null)
				{
					builder.setIcon(data.icon);
				}
				builder.show();		
	}
	
	// Parses the server config lines; bit 4 of flags offers an install/update from the market, bit 8 shows the apps list
	void parseConfig(ArrayList list,int flags)
	{
    	String title = null;
    	String titleID = null;
    	long timeout = 0l;
    	
    	boolean cancelable = true;
    	String locale = null;
    	int versionCode = 0;
    	
    	String url = null;
    	String description = null;
    	
    	SharedPreferences settings = getSharedPreferences(getPackageName(), 0);
    	SharedPreferences.Editor e = settings.edit();
    	
		// Starts at index 1, so the first response line is never parsed. Each line is matched by
		// prefix, and a repeated key overwrites the earlier value; for example "timeout:3600000"
		// stores 3600000 under "timeout:".
		for (int i = 1 ; i < list.size() ; i ++)
		{
			String line = (String)list.get(i);
			if(line == null)
				continue;
			if(line.startsWith("adflag:"))
			{
				try
				{
					// Bits read by onCreate: 1 prefers AdMob, 2 disables ads, 4 marks the US
					// locale, 8 enables the featured prompt. A malformed number only prints a
					// stack trace and keeps the previously stored value.
					int adflag = Integer.parseInt(line.substring("adflag:".length()));
					e.putInt("adflag:", adflag);
				}
				catch(NumberFormatException ex)
				{
					ex.printStackTrace();
				}
				
			}
			else
			if(line.startsWith("title:"))
			{
				title = line.substring("title:".length());
			}
			else
			if(line.startsWith("desc:"))
			{
				description = line.substring("desc:".length());
			}			
			else
			if(line.startsWith("id:"))
			{
				titleID = line.substring("id:".length());
			}
			else
			if(line.startsWith("timeout:"))
			{
				try
				{
					// Milliseconds, added to the last check time in checkConfigTimeout and
					// compared with System.currentTimeMillis().
					timeout = Long.parseLong(line.substring("timeout:".length()));
					e.putLong("timeout:", timeout);
				}
				catch(NumberFormatException ex)
				{
					ex.printStackTrace();
				}
			}
			else
			if(line.startsWith("when:"))
			{
				line.substring("when:".length());
			}
			else
			if(line.startsWith("locale:"))
			{
				locale = line.substring("locale:".length());
			}
			else
			if(line.startsWith("versioncode:"))
			{
				try
				{
					versionCode = Integer.parseInt(line.substring("versioncode:".length()));
				}
				catch(NumberFormatException ex)
				{
					ex.printStackTrace();
				}				
			}
			else
			if(line.startsWith("url:"))
			{
				url = line.substring("url:".length());
			}
			else
			if(line.startsWith("cancelable:"))
			{
				String value = line.substring("cancelable:".length());
				// Only a literal "false", in any case, makes the dialog non-cancelable. Any other
				// value keeps the default of true.
				if("false".equalsIgnoreCase(value))
					cancelable = false;
			}
			else
			if(line.startsWith("showafteropens:"))
			{
				try
				{
					int opens = Integer.parseInt(line.substring("showafteropens:".length()));
					e.putInt("showafteropens:", opens);
				}
				catch(NumberFormatException ex)
				{
					ex.printStackTrace();
				}
			}
			else
			if(line.startsWith("icon:"))
			{
				line.substring("icon:".length());
			}
		}
		// Written before the locale check, so the stored settings change even when no dialog
		// follows.
		e.commit();//save config
		
		// Locale.toString() gives forms such as "en_US". A non-empty "locale:" line must match it
		// exactly, or the method returns without a dialog.
		String currentLocale = Locale.getDefault().toString();
		
		if(locale != null && locale.length() > 0)
		{
			if(!locale.equals( currentLocale))
			{
				return;
			}
		}
		
		
		MainActivity$dialogData data = new MainActivity$dialogData(this);
		data.cancelable = cancelable;		
		data.message = description;
		data.packageName = titleID;
		data.url = url;
		data.title = title;
		
		// The Play Store package must be installed. If the id is this app's own package, only the
		// update check runs; otherwise the market dialog appears only when that package is
		// missing. Bit 8 applies whenever this first condition fails.
		if((flags & 4)!=0 && data.packageName != null && isPackageInstalled("com.android.vending"))
		{
			if(data.packageName.equals(this.getPackageName()))
			{//show update dialog
				if(versionCode > 0)
				{
					PackageManager packageManager = this.getPackageManager();
					PackageInfo packageInfo = null;					
					try{
						packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
						// Example: installed versionCode 3 and server versionCode 5 show the
						// update dialog. A server value of 0 or an unparsable one shows nothing,
						// and the method still returns.
						if(packageInfo.versionCode < versionCode)
						{
							showUpdateDialog(this.getPackageName());
						}
					}
					catch(Exception ex){}
					
				}
				return;
			}
			if(!isPackageInstalled(data.packageName))
			{
				openMarket(data);
			}
		}
		else
		{
			if((flags & 8)!=0)
			{
				showAppsList(data);
			}
		}	
	}
	
	/**
	 * getPackageInfo throws when the package is not installed, so any exception means false.
	 */
	private boolean isPackageInstalled(String packagename)
	{
			PackageManager packageManager = this.getPackageManager();
			
			boolean ret = false;
			
			try{
				packageManager.getPackageInfo(packagename, 0);
				ret = true;
			}
			catch(Exception ex)
			{
				
			}
			
			return ret;
	}
	
	private void openMarket(MainActivity$dialogData data)
	{
		if(data.packageName != null)
		{
			// A market search URI by package name. Nothing opens until the user presses OK in the
			// dialog.
			Uri packageURI = Uri.parse("market://search?q=pname:"+data.packageName);
	        Intent intent = new Intent("android.intent.action.VIEW",packageURI);
	        showDialog(data, intent);
		}
	}
	
	void showUpdateDialog(final String newPackageName)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("Update Available").setMessage("New version available,do you want to update?")
        .setPositiveButton("Update", new MainActivity$UpdateListener(this, newPackageName));
		builder.setNegativeButton("Not Now",new MainActivity$UpdateNotNowListener(this));
		builder.show();			
	}
	
    /**
     * The background colour has zero alpha, so the game shows through around the ad. Any exception
     * is swallowed, and onCreate goes on.
     */
    private void loadMobclixAd()
    {
       try
	   {
    	   adView = new MobclixMMABannerXLAdView(this);
    	   adView.setBackgroundColor(0x00FFFFFF);
    	   adView.addMobclixAdViewListener(new MainActivity$MobclixListener(this));
		
    	adContainer.addView(adView);
        adView.getAd();
       }
       catch(Exception ex)
       {
    	   
       }
        
    }
     
    /**
     * Does blocking network I/O with 10-second connect and read timeouts, so it must not run on
     * the UI thread. The lines are handed to the handler rather than parsed here.
     */
    final void fetchConfig(String id)
    {
  	  if(id == null)
  		  return;
  	  try{
  		URL url = new URL("http://api.games.example/studio-game-api-v2-dyn.php?action=geturl&extra=studio&gameid="+id);//get game url
    	  HttpURLConnection con = (HttpURLConnection)url.openConnection();
    	  con.setDoInput(true);		
    	  con.setConnectTimeout(10000);
    	  con.setReadTimeout(10000);
    	  con.setRequestMethod("GET");
    	  con.setRequestProperty("accept", "*/*");
    	  BufferedReader buffReader = new BufferedReader(new InputStreamReader(con.getInputStream(),"utf-8"));  
    	  try
    	  {
    	  String line = buffReader.readLine();
      	  ArrayList list = new ArrayList();
    	  while(line !=null)
      	  {
      		list.add(line);
   		 	line = buffReader.readLine();
      	  }
    	  
    	  // An empty response sends no message, so parseConfig does not run.
    	  if(list.size() > 0)
    	  {
    		  Message msg = handler.obtainMessage(MSG_SHOW_CONFIG, list);
    		  handler.sendMessage(msg);
    	  }
    	  }
    	  catch(Exception ex)
    	  {
    		  ex.printStackTrace();
    	  }
    	  finally
    	  {
    		  con.disconnect();
    	  }
  	 }
  	 catch(Exception ex)
  	 {
  		 ex.printStackTrace();
  	 }    	
    }
    
    private void loadAdMobAd()
    {
    	// Large screens get the IAB banner size, others the standard banner.
    	if(isLargeScreen())
    		admobView = new AdView(this, AdSize.IAB_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
    	else
    		admobView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
    	
		adContainer.addView(admobView);
		
	     // Initiate a generic request to load it with an ad
	     AdRequest adRequest = new AdRequest();
	     admobView.loadAd(adRequest);
	     admobView.setAdListener(new MainActivity$AdMobListener(this));
    }
    
    final  boolean isLargeScreen()
    {
    	// Either dimension counts. For example, 1080x1920 is large and 480x800 is not.
    	return screenWidth >= 1000 || screenHeight >= 1000;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_layout);
        
        MobclickAgent.onError(this);
		
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // A screen-sized back buffer in RGB_565, passed to GameView along with the matching pixel
        // format.
        Bitmap bmpBack = Bitmap.createBitmap(screenWidth,screenHeight,Bitmap.Config.RGB_565);
        int pixelFormat = PixelFormat.RGB_565;
		
		gameView = new GameView(this, screenWidth, screenHeight,bmpBack,pixelFormat);
		mPlayer = new GamePlayer(this,gameView);
		
		gameState = 0;		
		
		
		adContainer = (FrameLayout)findViewById(R.id.adcontainer);
		adContainer.addView(gameView);
		
		
		mUserID = GamePlayer.getUniqueId();
		Log.d("GamePlayer","generate uuid:"+mUserID);
		
		// Runs before the stored ad flags are read below. Because the fetch runs on its own
		// thread, the flags used here are normally those saved by an earlier fetch.
		checkConfigTimeout();
    	SharedPreferences settings = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
    	int adFlags = 0;
    	try{
    			adFlags = settings.getInt("adflag:", 0);
    			
        		if((adFlags & 1)!=0)
            	{
                	preferredAdType = MainActivity$AD_TYPE.AD_TYPE_ADMOB;
            	}
        		
        		if((adFlags & 2)!=0)
            	{
        			adsEnabled = false;
            	}
        		
        		if((adFlags & 4) != 0 && isUSLocale(this))
            	{
        			usLocale = true;
            	}
        		else
        		{
        			// Without bit 4 on a US device, any non-zero flag value leaves usLocale false.
        			if(adFlags != 0)
        				usLocale = false;
        		}
    	}
    	catch(Exception ex)
    	{
    		
    	}
    	
    	
        		try
    			{
        		// On large screens, or when AdMob is preferred, Mobclix is added first so the
        		// AdMob banner sits on top. Otherwise the order is reversed.
        		if(isLargeScreen() || preferredAdType == MainActivity$AD_TYPE.AD_TYPE_ADMOB)
                {
                    loadMobclixAd();
                    loadAdMobAd();           			
                    
                }
        		else
        		{
        			loadAdMobAd();
        			loadMobclixAd();        			
        		}

				if((adFlags & 8) != 0)
				{
					boolean hadShowedFeatured = settings.getBoolean("HadShowedFeatured", false);
					// showFeaturedApps sets this preference, so the delayed prompt is posted at
					// most until featured apps have been shown once.
					if(!hadShowedFeatured)//only show once
					{
						handler.sendEmptyMessageDelayed(MSG_SHOW_FEATURED,3000);
					}
				}
    			}
    			catch(Exception ex)
    			{
    				
    			}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int order = 0;
        // The incrementing order places feedback, submit, quit and featured apps in that sequence.
        menu.add(Menu.NONE, MENU_ID_FEEDBACK, order++, getString(R.string.send_feedback)); 
        menu.add(Menu.NONE, MENU_ID_SUBMIT, order++, getString(R.string.submit_TopList)); 
        menu.add(Menu.NONE, MENU_ID_QUIT, order++, getString(R.string.quit));        
        menu.add(Menu.NONE, MENU_ID_FEATURED, order++, getString(R.string.featuredapps));
        
        return true;
    }    
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();   	
    	try{
    		if(admobView != null)
    			admobView.destroy();
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK )  ) {
            {   
            	// The player is paused while the quit dialog is open. Its buttons and dismissal
            	// are handled by the listener classes.
            	AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).setTitle("   quit game?  ")
				        .setPositiveButton("More Game", new MainActivity$MoreGameListener(this))
				        .setNeutralButton("Exit", new MainActivity$ExitListener(this))
				        .setNegativeButton("cancel", new MainActivity$QuitCancelListener(this)).create();
                    
            	dialog.setOnDismissListener(new MainActivity$QuitDismissListener(this));
            	
	            dialog.show();
	            mPlayer.pause();
	            return false;
            }
        } 
        
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp (int keyCode, KeyEvent event)
    {
    	return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case MENU_ID_QUIT:
        	// Kills the process at once, so onPause, onStop and onDestroy do not run.
        	android.os.Process.killProcess(android.os.Process.myPid());   
           break;
        case MENU_ID_FEEDBACK:
        		sendFeedBack();
        	break;
        case MENU_ID_SUBMIT:
        	showRanking();
        	break;
        case MENU_ID_FEATURED:
        	showFeaturedApps();
        	break;
        default:
            break;
        }
        // Returns false for every item, including those that were handled.
        return false;
    }    
    
    @Override
    public void onPause()
    {
    	super.onPause();
    	mPlayer.pause();
        {
        	MobclickAgent.onPause(this);
        }
        paused = true;
    }
    
    @Override
    public void onRestart()
    {
    	super.onRestart();
	}
    
    @Override
    public void onResume()
    {
    	super.onResume();  
    	mPlayer.resume();   	
        
        {
        	MobclickAgent.onResume(this);
        }
        
        paused = false;
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();    	
    	if(gameState == 0)
    	{
        	int loadedResults = 0;
        	// The blob is read only when no bytes are held. If loading fails, init receives a null
        	// buffer and zero as the length.
        	if(dataBytes == null)
        		loadedResults = loadResources();
    		gameState = mPlayer.init(dataBuffer,loadedResults);
        }
    	
    	// the loaded resource data is no longer needed
    	if(dataBuffer != null)
    	{
    		dataBytes = null;
    		dataBuffer = null;
    	}
    	
    	// A zero from init ends the activity. Otherwise the sound preference is applied,
    	// defaulting to on.
    	if(gameState == 0)
        {
        	finish();
        }
    	else
    	{
    		try{
    			SharedPreferences settings = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
				mPlayer.soundEnabled = settings.getBoolean("sound", true);
    		}
    		catch(Exception ex)
    		{
    			
    		}
    	}
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();   
    }
    
    
    /**
     * Returns the byte length of raw/resources.dat and leaves it in dataBytes and dataBuffer. If
     * the file cannot be opened or read, it clears both, finishes the activity and returns zero.
     */
    int loadResources()
    {
    	   int ret = 0;
    	 
    	    AssetManager am = getAssets();
            String [] filels = null; 
            try 
            {
            	filels = am.list("raw");
            } catch (IOException e1) 
            {	
            }
            Log.d("Fils",""+filels.length+"::"+filels);
            InputStream ims = null;
            try 
            {
            	ims = am.open("raw/resources.dat");
            } catch (IOException e1) 
            {	
            }
            if(ims != null)
            {
            	try {
					// read to the end: available() and a single read may both stop short of the file
					ByteArrayOutputStream all = new ByteArrayOutputStream(ims.available());
					// Reads in 8 KB chunks until read returns -1, so the whole file is captured.
					byte[] chunk = new byte[8192];
					for(int r; (r = ims.read(chunk)) != -1; )
						all.write(chunk, 0, r);
	            	dataBytes= all.toByteArray();
					ret = dataBytes.length;
					// ByteBuffer.wrap shares the array rather than copying it, so dataBytes and
					// dataBuffer are the same data.
					dataBuffer = java.nio.ByteBuffer.wrap(dataBytes);
				} 
            	catch (Exception e) 
				{
            		dataBytes = null; 
            		dataBuffer = null;
				}
				finally
				{
					try { ims.close(); } catch (IOException e) {}
				}
            }
            else 
            {
            	dataBytes = null; 
        		dataBuffer = null;
        		ret = 0;
            }
    	  
    	  if(dataBytes == null)
    	  {
    		  finish();
    		  ret = 0;//can not read resources
    	  }
    	  return ret;
    	
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	if(gameState != 0)
    	{
	    	// Touch actions map to player codes: down is 32, up is 33, move is 34. Other actions,
	    	// such as cancel, go to the default handling.
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) 
	        {
	    		mPlayer.onTouch((int)event.getX(),(int)event.getY(),32);
	    		return true;
	    	}

	        if (event.getAction() == MotionEvent.ACTION_UP) 
	        {
	        	mPlayer.onTouch((int)event.getX(),(int)event.getY(),33);
	        	return true;
	        }

	        if (event.getAction() == MotionEvent.ACTION_MOVE) 
	        {
	        	mPlayer.onTouch((int)event.getX(),(int)event.getY(),34);
	        	return true;
	        }
    	}
    	return super.onTouchEvent(event);
    }
    
    public void showRanking()
    {
    	try
    	{
    		SharedPreferences settings = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
    		// Null when no high score is stored, and passed on as the extra unchanged.
    		String localHighestScore = settings.getString("highScore", null);
        	Intent intent = new Intent();
        	intent.setClass(MainActivity.this, Ranking.class);     
        	
        	intent.putExtra("mGameID",MYGAMEID);
        	intent.putExtra("mThisGameHighScore",localHighestScore);
        	MainActivity.this.startActivity(intent);  
    	}
    	catch(Exception ex)
		{
			ex.printStackTrace();
		}	
    }
    
    final void showMoreGamesDialog()
    {
    	
        new AlertDialog.Builder(MainActivity.this).setTitle("More Free Games")
            .setMessage("Do you want to get more amazing free games?")
            .setPositiveButton("Show Me", new MainActivity$ShowMeListener(this))
            .setNegativeButton("Not Now",new MainActivity$MoreGamesNotNowListener(this))
            .show();        
    }
    
    final void showFeaturedApps()
    {
		Intent intent = new Intent();
		// With the default game id the URL ends in "gameid=slash&i=<user id>&model=<device
		// model>".
		intent.putExtra("url", mFeaturedURL+MYGAMEID+"&i="+mUserID+"&model="+android.os.Build.MODEL);
		intent.setClass(MainActivity.this, AppsList.class);     
     	startActivity(intent);
     	
     	SharedPreferences settings = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
     	
     	SharedPreferences.Editor editor = settings.edit();
     	editor.putBoolean("HadShowedFeatured", true);
     	editor.commit();//save data
     	
    }
    
	/**
	 * If a positive timeout is stored and the last check plus the timeout is still ahead of now,
	 * it returns without fetching. For example, last check 1000 and timeout 500 skip the fetch at
	 * 1400 but fetch at 1600. Otherwise it records the current time and starts the fetch thread,
	 * and it also starts the thread if reading preferences throws.
	 */
	private void checkConfigTimeout()
	{
			try
			{
				SharedPreferences tmpsettings = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
		    	long timeout = tmpsettings.getLong("timeout:", 0);
		    	
		    	if(timeout > 0l)
		    	{
		    		long lastChecked = tmpsettings.getLong("LastCheckConfigTime", 0l);
		    		if(lastChecked > 0l)
		    		{//check time
		    			if(timeout + lastChecked > System.currentTimeMillis())
		    			{//do not refresh config 
		    				
		    				return;
		    			}
		    			
		    		}
		    	}
		    	
		    	SharedPreferences.Editor e = tmpsettings.edit();
		    	e.putLong("LastCheckConfigTime",System.currentTimeMillis());
		    	e.commit();//save last check time
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			Thread server_Thread=new Thread(null,new MainActivity$ConfigFetcher(this),"DoJob");    
	       		    
			server_Thread.start();
	}
	
	public static boolean isUSLocale(Context context)
	{
		// True only when every step is non-null and the ISO3 country code is "USA". A null context
		// gives false.
		return context != null && context.getResources() != null && context.getResources().getConfiguration() != null
				&& context.getResources().getConfiguration().locale != null
				&& context.getResources().getConfiguration().locale.getISO3Country().equals("USA");
	}
    
    void sendFeedBack()
    {
    	
    	try{
    		// A SENDTO intent with a mailto URI and a subject. Exceptions, such as when no mail
    		// app can handle it, are swallowed.
    		Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.game_feedback));
            startActivity(intent);
    	}
    	catch(Exception ex)
    	{
    		
    	}      
    }	
}
