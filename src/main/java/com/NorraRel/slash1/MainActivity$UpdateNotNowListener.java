/*
 * Dialog click listener that holds the main activity but performs no action when clicked,
 * whichever button was pressed.
 */
package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$UpdateNotNowListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  MainActivity$UpdateNotNowListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
