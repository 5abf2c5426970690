/*
 * Keeps a process-wide reference to the Application object, set in onCreate, so code without its
 * own Context can reach one through getInstance. It also reads the installed package's version
 * name.
 */
package com.belrerel.radiator.common.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MyApplication extends Application {

	public static String tag = "MyApplication";
	
	private static MyApplication instance;
	

	
	public static MyApplication getInstance() {
		return instance;
	}
	
	/**
	 * Returns null if the package manager cannot find this package's own info.
	 */
	public String getVersionName(){
        PackageManager pm = this.getPackageManager();
        PackageInfo pinfo = null;
        String versionName=null;
        try {
                pinfo = pm.getPackageInfo(this.getPackageName(),0);
                versionName=pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
        }
        return versionName;
	}

	@Override
	public void onCreate() {
		
		super.onCreate();
		instance = this;
		

		
	}
	
	

}
