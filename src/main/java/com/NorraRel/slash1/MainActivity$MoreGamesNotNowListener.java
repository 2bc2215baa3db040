/*
 * Decline button of the more-games dialog; the click does nothing beyond the dialog closing.
 */
package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$MoreGamesNotNowListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainActivity$MoreGamesNotNowListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}            	
};
