/*
 * Asks ActivityManager to kill the background processes of every package in the running-process
 * list except this app's own, with the application instance as context.
 */
package com.belrerel.radiator.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.belrerel.radiator.common.application.MyApplication;

import java.util.List;

/**
 * 清理内存：结束其他应用的后台进程
 */
public class SystemCleaner {

	public static void clean() {
		Context context = MyApplication.getInstance();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null)
			return;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.pkgList == null)
				continue;
			for (String pkg : process.pkgList) {
				// Skipping the own package keeps the app from killing itself; BaoyangTest checks
				// that com.other, not the own package, is the last one killed.
				if (!pkg.equals(context.getPackageName()))
					am.killBackgroundProcesses(pkg);
			}
		}
	}
}
