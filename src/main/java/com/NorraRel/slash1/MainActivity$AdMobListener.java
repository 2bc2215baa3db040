/*
 * Sends AdMob banner events to MainActivity. A received banner makes the handler drop the Mobclix
 * view on a large screen, or when AdMob is the preferred type.
 */
package com.NorraRel.slash1;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * Only onReceiveAd reacts, by posting MSG_REMOVE_MOBCLIX to the activity's handler; the other
 * callbacks are empty.
 */
class MainActivity$AdMobListener
  implements AdListener
{
  final MainActivity activity;

  MainActivity$AdMobListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onReceiveAd(Ad ad)
  {
    // The message runs later on the handler's thread, so the view change happens there and not
    // inside this callback.
    this.activity.handler.sendEmptyMessage(MainActivity.MSG_REMOVE_MOBCLIX);
  }

  @Override
  public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode)
  {
  }

  @Override
  public void onPresentScreen(Ad ad)
  {
  }

  @Override
  public void onDismissScreen(Ad ad)
  {
  }

  @Override
  public void onLeaveApplication(Ad ad)
  {
  }
}
