/*
 * Page-script bridge for AppsList: each method forwards to the activity or reads the platform
 * version.
 */
package com.NorraRel.slash1;

import android.os.Build;

class AppsList$JsCallback 
{
    final private AppsList activity;

    AppsList$JsCallback(AppsList activity) {
        this.activity = activity;
    }

    public boolean isAppInstalled(String uri)
    {
        return activity.checkAppInstalled(uri);
    }

    public void getURL(String uri) {
        activity.openURL(uri);
    }

    public int getSystemVersionCode() {
        // Build.VERSION.SDK is a string and is parsed to an int here.
        return Integer.parseInt(Build.VERSION.SDK);
    }

    public void gotoMarket(String uri) {
        activity.openGoogleMarketById(uri);
    }

    public void gotoMarketByPub(String pub) {
        // %22 is an encoded double quote, so "Studio" becomes pub:%22Studio%22.
        activity.searchGoogleMarket( "pub:%22" + pub + "%22");
    }

    public void gotoMarketBySearch(String search)  {
        activity.searchGoogleMarket("pname:" + search);
    }

}
