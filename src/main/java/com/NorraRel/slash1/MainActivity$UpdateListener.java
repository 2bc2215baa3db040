/*
 * Opens a market search for the package named by the remote config, for example from the config
 * line "2 com.other.slash".
 */
package com.NorraRel.slash1;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MainActivity$UpdateListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  private final String packageName;

  MainActivity$UpdateListener(MainActivity activity, String packageName)
  {
    this.activity = activity;
    this.packageName = packageName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // If no activity can handle the intent, the exception is dropped and the click does nothing.
    try
    {
      Uri uri = Uri.parse("market://search?q=pname:" + this.packageName);
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      this.activity.startActivity(intent);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
