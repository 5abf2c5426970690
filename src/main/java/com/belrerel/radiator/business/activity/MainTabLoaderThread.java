/*
 * Runs the status check off the UI thread. It passes the given Handler so that results can come
 * back to the screen as messages, along with the configured market key.
 */
package com.belrerel.radiator.business.activity;

import android.os.Handler;

import com.belrerel.radiator.common.config.AppConfig;

class MainTabLoaderThread extends Thread {
    final MainTabActivity mainActivity;
    private final Handler handler;

    MainTabLoaderThread(MainTabActivity activity, Handler handler) {
        this.mainActivity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        mainActivity.statusManager.checkStatus(this.handler, AppConfig.marketKey);
    }
}
