package com.NorraRel.slash1;

import android.content.DialogInterface;

/**
 * Dialog click handler that takes no action for any button.
 */
class MainActivity$6
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  MainActivity$6(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
