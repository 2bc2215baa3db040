package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$14 implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	MainActivity$14(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(MainActivity.mPlayer != null && !activity.paused)
		{
			MainActivity.mPlayer.resume();
		}
	}
			
};
