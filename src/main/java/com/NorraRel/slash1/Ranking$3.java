package com.NorraRel.slash1;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

/**
 * Ignores every ad event. Both string methods return an empty string, and b(view, code) returns
 * true, unlike MainActivity$3.
 */
class Ranking$3
  implements MobclixAdViewListener
{
  final Ranking ranking;

  Ranking$3(Ranking ranking)
  {
    this.ranking = ranking;
  }

  @Override
  public String a()
  {
    return "";
  }

  @Override
  public void a(MobclixAdView view)
  {
  }

  @Override
  public void a(MobclixAdView view, int code)
  {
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
  }

  @Override
  public boolean b(MobclixAdView view, int code)
  {
    return true;
  }
}
