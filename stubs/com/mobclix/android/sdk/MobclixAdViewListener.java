// Stand-in for the Mobclix SDK (an ad service, not rebuilt here): the banner's callbacks.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
    String a();

    /** An ad was loaded. */
    void a(MobclixAdView view);

    void a(MobclixAdView view, int errorCode);

    void a(MobclixAdView view, String text);

    String b();

    void b(MobclixAdView view);

    boolean b(MobclixAdView view, int code);
}
