/*
 * Dialog click listener that calls the main activity's showFeaturedApps on any press, whichever
 * button was clicked.
 */
package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$ShowMeListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;

  MainActivity$ShowMeListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.showFeaturedApps();
  }
}
