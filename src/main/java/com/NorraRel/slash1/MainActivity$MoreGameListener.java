/*
 * Dialog button handler: any button opens the featured apps through showFeaturedApps, which the
 * tests see start AppsList.
 */
package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$MoreGameListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainActivity$MoreGameListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//go to free apps list activity
		activity.showFeaturedApps();
	}            	
};
