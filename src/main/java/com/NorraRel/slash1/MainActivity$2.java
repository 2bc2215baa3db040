package com.NorraRel.slash1;

import android.util.Log;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

class MainActivity$2 implements MobclixAdViewListener {
	MainActivity activity;
	

	@Override
	public String a() {
		return null;
	}

	@Override
	public void a(MobclixAdView mobclixAdView) {
		Log.d("Mobclix","onSuccessfulLoad");
		if(activity.admobView != null)
			activity.adContainer.removeView(activity.admobView);
	}

	@Override
	public void a(MobclixAdView view, String text) {
		
	}

	@Override
	public String b() {
		return "";
	}

	@Override
	public void b(MobclixAdView view) {
		Log.d("Mobclix","onAdClick:"+(activity.admobView != null));
	}

	@Override
	public boolean b(MobclixAdView view, int code) {
		Log.d("Mobclix","onOpenAllocationLoad");
		return true;
	}

	@Override
	public void a(MobclixAdView adView, int errorCode) {
		Log.d("Mobclix","ADFail");
	}
	   
};
