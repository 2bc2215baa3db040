// Stand-in for the Mobclix SDK (an ad service, not rebuilt here): the banner's callbacks.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
    String keywords();

    void onSuccessfulLoad(MobclixAdView view);

    void onFailedLoad(MobclixAdView view, int errorCode);

    void onCustomAdTouchThrough(MobclixAdView view, String text);

    String query();

    void onAdClick(MobclixAdView view);

    boolean onOpenAllocationLoad(MobclixAdView view, int code);
}
