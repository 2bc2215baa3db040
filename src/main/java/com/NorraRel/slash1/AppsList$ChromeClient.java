/*
 * Mirrors the web page's loading progress and title onto the AppsList window.
 */
package com.NorraRel.slash1;

import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AppsList$ChromeClient extends WebChromeClient 
{
    final private AppsList activity;

    AppsList$ChromeClient(AppsList activity) {
        this.activity = activity;
    }

    public void onProgressChanged( WebView view, int newProgress ) {
        // Scales the 0 to 100 progress to the window's 0 to 10000 range; for example, 50 becomes
        // 5000.
        activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
        super.onProgressChanged( view, newProgress );
    }
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle( title );
    }

}
