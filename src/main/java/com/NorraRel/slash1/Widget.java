/*
 * Home-screen widget provider. On each update it builds one RemoteViews from the widget layout,
 * makes its icon launch MainActivity with a MAIN launcher intent and no animation, and pushes
 * those same views to every widget id it receives. Errors raised during the update are caught in
 * onUpdate and dropped.
 */
package com.NorraRel.slash1;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider
{
  static void updateWidgets(Context context, AppWidgetManager manager, int[] appWidgetIds)
  {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
    Intent intent = new Intent("android.intent.action.MAIN");
    intent.setClass(context, MainActivity.class);
    intent.addCategory("android.intent.category.LAUNCHER");
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    // Request code 0 and an identical intent on every update, so all widgets share one matching
    // pending intent.
    views.setOnClickPendingIntent(R.id.widgetIcon, PendingIntent.getActivity(context, 0, intent, 65536));
    // An empty id array updates nothing; a null array throws, which onUpdate catches.
    for (int i = 0; i < appWidgetIds.length; i++)
      manager.updateAppWidget(appWidgetIds[i], views);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds)
  {
    try
    {
      updateWidgets(context, manager, appWidgetIds);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
