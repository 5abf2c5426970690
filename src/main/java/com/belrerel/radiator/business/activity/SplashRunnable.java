/*
 * Delayed action for the splash screen that opens the main screen, unless the splash is already
 * finishing, for example after skip was tapped.
 */
package com.belrerel.radiator.business.activity;

class SplashRunnable implements Runnable {
    final SplashActivity splashActivity;

    SplashRunnable(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void run() {
        if (splashActivity.isFinishing())
            return;
        splashActivity.startMainActivity();
    }
}
