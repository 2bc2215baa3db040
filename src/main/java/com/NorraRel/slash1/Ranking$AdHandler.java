/*
 * Handler created in the ranking screen's constructor, so it runs messages on the Looper of the
 * thread that built the activity. Only message code 8 does anything: it shows the ad container if
 * one exists and ignores any error.
 */
package com.NorraRel.slash1;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class Ranking$AdHandler extends Handler
{
  final Ranking ranking;

  Ranking$AdHandler(Ranking ranking)
  {
    this.ranking = ranking;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 8:
      // make the ad container visible
      try
      {
        if (this.ranking.adContainer != null)
          this.ranking.adContainer.setVisibility(View.VISIBLE);
      }
      catch (Exception e)
      {
      }
      break;
    default:
      break;
    }
  }
}
