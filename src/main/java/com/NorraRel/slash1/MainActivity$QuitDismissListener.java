/*
 * Restarts the game player when the quit dialog closes, whichever way it is closed.
 */
package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$QuitDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	MainActivity$QuitDismissListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Skipped while the activity is paused, so closing the dialog does not restart audio
		// behind a paused screen.
		if(MainActivity.mPlayer != null && !activity.paused)
		{
			MainActivity.mPlayer.resume();
		}
	}
			
};
