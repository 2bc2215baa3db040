/*
 * Fetches the remote config for MainActivity.MYGAMEID, meant to run as a Runnable.
 */
package com.NorraRel.slash1;

class MainActivity$ConfigFetcher implements Runnable {
	final MainActivity activity;

	MainActivity$ConfigFetcher(MainActivity activity) {
		super();
		this.activity = activity;
	}

	 @Override   
	 public void run(){  
		 try
		 {
			activity.fetchConfig(MainActivity.MYGAMEID);
		 }
		 catch(Exception ex)
		 {
			// Exceptions are printed and dropped, so a failed fetch only skips this config check.
			ex.printStackTrace();
		 }
	 }  
	    
};
