package com.NorraRel.slash1;

import android.util.Log;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

/**
 * Ad listener for MainActivity. Only a(view) reaches the activity, by posting message 65542 to its
 * handler; the rest only log or do nothing.
 */
class MainActivity$3
  implements MobclixAdViewListener
{
  final MainActivity activity;

  MainActivity$3(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public String a()
  {
    // Returns null, unlike b(), which returns an empty string.
    return null;
  }

  @Override
  public void a(MobclixAdView view)
  {
    Log.d("Mobclix", "onSuccessfulLoad");
    this.activity.handler.sendEmptyMessage(MainActivity.MSG_REMOVE_ADMOB);
  }

  @Override
  public void a(MobclixAdView view, int code)
  {
    Log.d("Mobclix", "ADFail");
  }

  @Override
  public void a(MobclixAdView view, String text)
  {
  }

  @Override
  public String b()
  {
    return "";
  }

  @Override
  public void b(MobclixAdView view)
  {
    Log.d("Mobclix", "onAdClick:" + (this.activity.adView != null));
  }

  @Override
  public boolean b(MobclixAdView view, int code)
  {
    Log.d("Mobclix", "onOpenAllocationLoad");
    return false;
  }
}
