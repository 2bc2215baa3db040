package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$11 implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainActivity$11(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//go to free apps list activity
		activity.showFeaturedApps();
	}            	
};
