/*
 * Mobclix listener that removes the AdMob view directly on a successful load, instead of posting
 * to the handler. No constructor sets activity, so whoever creates this listener must assign
 * activity before any callback arrives.
 */
package com.NorraRel.slash1;

import android.util.Log;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

class MainActivity$RemoveAdMobListener implements MobclixAdViewListener {
	MainActivity activity;
	

	@Override
	public String keywords() {
		return null;
	}

	@Override
	public void onSuccessfulLoad(MobclixAdView mobclixAdView) {
		Log.d("Mobclix","onSuccessfulLoad");
		// Only detaches the view from the container: admobView and adType keep their values.
		if(activity.admobView != null)
			activity.adContainer.removeView(activity.admobView);
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView view, String text) {
		
	}

	@Override
	public String query() {
		return "";
	}

	@Override
	public void onAdClick(MobclixAdView view) {
		Log.d("Mobclix","onAdClick:"+(activity.admobView != null));
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView view, int code) {
		Log.d("Mobclix","onOpenAllocationLoad");
		// Answers true here, while MainActivity$MobclixListener answers false.
		return true;
	}

	@Override
	public void onFailedLoad(MobclixAdView adView, int errorCode) {
		Log.d("Mobclix","ADFail");
	}
	   
};
