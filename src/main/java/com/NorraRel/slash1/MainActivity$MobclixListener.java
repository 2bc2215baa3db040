package com.NorraRel.slash1;

import android.util.Log;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

/**
 * Ad listener for MainActivity. Only onSuccessfulLoad reaches the activity, by posting
 * MSG_REMOVE_ADMOB to its handler; the rest only log or do nothing.
 */
class MainActivity$MobclixListener
  implements MobclixAdViewListener
{
  final MainActivity activity;

  MainActivity$MobclixListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public String keywords()
  {
    // Returns null, unlike query(), which returns an empty string.
    return null;
  }

  @Override
  public void onSuccessfulLoad(MobclixAdView view)
  {
    Log.d("Mobclix", "onSuccessfulLoad");
    this.activity.handler.sendEmptyMessage(MainActivity.MSG_REMOVE_ADMOB);
  }

  @Override
  public void onFailedLoad(MobclixAdView view, int code)
  {
    Log.d("Mobclix", "ADFail");
  }

  @Override
  public void onCustomAdTouchThrough(MobclixAdView view, String text)
  {
  }

  @Override
  public String query()
  {
    return "";
  }

  @Override
  public void onAdClick(MobclixAdView view)
  {
    Log.d("Mobclix", "onAdClick:" + (this.activity.adView != null));
  }

  @Override
  public boolean onOpenAllocationLoad(MobclixAdView view, int code)
  {
    Log.d("Mobclix", "onOpenAllocationLoad");
    return false;
  }
}
