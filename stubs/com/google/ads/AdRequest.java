// Stand-in for the AdMob SDK (an ad service, not rebuilt here): a request for one banner.
package com.google.ads;

public class AdRequest {
    /** Why a request failed. */
    public enum ErrorCode {
    }
}
