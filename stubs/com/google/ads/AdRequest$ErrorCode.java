// Stand-in for the AdMob SDK (an ad service, not rebuilt here): why a request failed.
package com.google.ads;

public enum AdRequest$ErrorCode {
}
