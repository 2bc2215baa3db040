package com.NorraRel.slash1;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest$ErrorCode;

/**
 * Only a(ad) reacts, by posting message 65543 to the activity's handler; the other callbacks are
 * empty.
 */
class MainActivity$4
  implements AdListener
{
  final MainActivity activity;

  MainActivity$4(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void a(Ad ad)
  {
    this.activity.handler.sendEmptyMessage(MainActivity.MSG_REMOVE_MOBCLIX);
  }

  @Override
  public void a(Ad ad, AdRequest$ErrorCode errorCode)
  {
  }

  @Override
  public void b(Ad ad)
  {
  }

  @Override
  public void c(Ad ad)
  {
  }

  @Override
  public void d(Ad ad)
  {
  }
}
