/*
 * Dialog click listener bound to one intent given at construction. A press starts that intent from
 * the main activity, and any exception from the launch is caught and dropped, so the click never
 * propagates an error.
 */
package com.NorraRel.slash1;

import android.content.DialogInterface;
import android.content.Intent;

class MainActivity$StartIntentListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  private final Intent intent;

  MainActivity$StartIntentListener(MainActivity activity, Intent intent)
  {
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    try
    {
      this.activity.startActivity(this.intent);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
