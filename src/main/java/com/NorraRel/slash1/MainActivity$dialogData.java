/*
 * Plain holder for one dialog's title, message, package name, url, cancelable flag and icon, tied
 * to the main activity.
 */
package com.NorraRel.slash1;

import android.graphics.drawable.Drawable;

class MainActivity$dialogData
{
  String title;
  String message;
  String packageName;
  String url;
  boolean cancelable;
  Drawable icon;
  final MainActivity activity;

  MainActivity$dialogData(MainActivity activity)
  {
    this.activity = activity;
  }
}
