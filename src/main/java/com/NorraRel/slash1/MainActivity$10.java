package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$10 implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainActivity$10(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}            	
};
