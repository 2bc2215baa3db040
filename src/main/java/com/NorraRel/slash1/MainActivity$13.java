package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$13 implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainActivity$13(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消
	}            	
};
