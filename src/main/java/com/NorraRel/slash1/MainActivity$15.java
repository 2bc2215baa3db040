package com.NorraRel.slash1;

class MainActivity$15 implements Runnable {
	final MainActivity activity;

	MainActivity$15(MainActivity activity) {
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
			ex.printStackTrace();
		 }
	 }  
	    
};
