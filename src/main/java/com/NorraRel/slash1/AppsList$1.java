package com.NorraRel.slash1;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppsList$1 extends WebViewClient 
{
    final private AppsList activity;

    AppsList$1(AppsList activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
