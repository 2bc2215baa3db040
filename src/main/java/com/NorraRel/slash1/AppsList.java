/*
 * Shows a page of featured apps, given by the "url" intent extra, in a WebView with JavaScript
 * enabled and a script bridge named "android". Helper methods open store pages or searches,
 * choosing a market: link when the store package is installed and a web link otherwise, and send
 * any URL to an ACTION_VIEW intent.
 */
package com.NorraRel.slash1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class AppsList extends Activity 
{
    private String mFeaturedAppsURL;
    private WebView mFeaturedAppsWebView;
    
    /**
     * Treats a package as installed exactly when the package manager can look it up; the argument
     * is a package name.
     */
    final boolean checkAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, 0);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        
        return app_installed;
    }
    
    private boolean isGoogleMarketInstalled() {
        return checkAppInstalled("com.android.vending");
    }
    
    final void openGoogleMarketById(String id) {
        if (isGoogleMarketInstalled()) {
            this.openURL("market://details?id=" + id);
        }
        else {
            this.openURL("http://market.android.com/details?id=" + id);
        }
    }

    /**
     * Any failure starting the activity, such as no app to handle the link, is printed and
     * ignored.
     */
    final void openURL(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    final void searchGoogleMarket(String q) {
        if (isGoogleMarketInstalled()) {
            this.openURL("market://search?q=" + q);
        }
        else {
            this.openURL("http://market.android.com/search?q=" + q);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.apps_list);
        
        Intent intent = getIntent();
        mFeaturedAppsURL = intent.getStringExtra("url");
        
        // finish only schedules closing; the remaining setup in this method still runs.
        if (mFeaturedAppsURL == null) {
            finish();
        }

        //websettings
        mFeaturedAppsWebView = (WebView) findViewById(R.id.FeaturedApps_WebView);
        mFeaturedAppsWebView.getSettings().setJavaScriptEnabled(true);
        mFeaturedAppsWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mFeaturedAppsWebView.setWebViewClient(new AppsList$WebClient(this));
        mFeaturedAppsWebView.setWebChromeClient(new AppsList$ChromeClient(this));
        // Page scripts reach the callback object as window.android.
        mFeaturedAppsWebView.addJavascriptInterface(new AppsList$JsCallback(this), "android");

        
        mFeaturedAppsWebView.loadUrl(mFeaturedAppsURL);
        
    }
}
