/*
 * Cancel button of the quit dialog; resuming the game is left to MainActivity$QuitDismissListener
 * when the dialog closes.
 */
package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$QuitCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainActivity$QuitCancelListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消
	}            	
};
