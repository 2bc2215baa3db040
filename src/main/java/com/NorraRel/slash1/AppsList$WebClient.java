package com.NorraRel.slash1;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AppsList$WebClient extends WebViewClient 
{
    final private AppsList activity;

    AppsList$WebClient(AppsList activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // only the featured page's own site opens here, beside the bridge; other links open outside
        String host = Uri.parse(url).getHost();
        if (host != null && host.equals(Uri.parse(view.getUrl()).getHost()))
            view.loadUrl(url);
        else
            activity.openURL(url);
        return true;
    }

}
