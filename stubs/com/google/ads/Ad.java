// Stand-in for the AdMob SDK (an ad service, not rebuilt here): what an ad listener is handed.
package com.google.ads;

public interface Ad {
}
