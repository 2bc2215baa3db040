// Stand-in for the Mobclix SDK (an ad service, not rebuilt here): the 300x50 banner.
package com.mobclix.android.sdk;

import android.content.Context;

public class MobclixMMABannerXLAdView extends MobclixAdView {
    public MobclixMMABannerXLAdView(Context context) {
        super(context, 300, 50, 0xFF1565C0);
    }
}
