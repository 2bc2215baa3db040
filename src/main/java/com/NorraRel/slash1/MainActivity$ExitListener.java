/*
 * Dialog button handler that ends the process at once; activities are not finished first. The
 * tests see the quit dialog's neutral button reach this.
 */
package com.NorraRel.slash1;

import android.content.DialogInterface;

class MainActivity$ExitListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainActivity$ExitListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
    	// kill this application process
    	android.os.Process.killProcess(android.os.Process.myPid());   
    }  
};
