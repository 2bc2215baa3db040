/*
 * Mobclix listener for the Ranking screen; no ad event changes that screen through this class, and
 * Ranking$AdHandler shows its container on message code 8.
 */
package com.NorraRel.slash1;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

/**
 * Ignores every ad event. Both string methods return an empty string, and onOpenAllocationLoad
 * returns true, unlike MainActivity$MobclixListener.
 */
class Ranking$MobclixListener
  implements MobclixAdViewListener
{
  final Ranking ranking;

  Ranking$MobclixListener(Ranking ranking)
  {
    this.ranking = ranking;
  }

  /**
   * Sends empty keywords, where EditProfile's listener sends "android" and MainActivity's sends
   * null.
   */
  @Override
  public String keywords()
  {
    return "";
  }

  @Override
  public void onSuccessfulLoad(MobclixAdView view)
  {
  }

  @Override
  public void onFailedLoad(MobclixAdView view, int code)
  {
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
  }

  @Override
  public boolean onOpenAllocationLoad(MobclixAdView view, int code)
  {
    return true;
  }
}
