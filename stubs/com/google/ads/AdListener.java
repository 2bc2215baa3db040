// Stand-in for the AdMob SDK (an ad service, not rebuilt here): the banner's callbacks.
package com.google.ads;

public interface AdListener {
    /** An ad was received. */
    void a(Ad ad);

    void a(Ad ad, AdRequest$ErrorCode errorCode);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
