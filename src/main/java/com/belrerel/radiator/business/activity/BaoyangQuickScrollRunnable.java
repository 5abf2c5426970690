/*
 * Runnable that scrolls the quick activity's scroll view to its bottom, reaching the activity
 * through the handler that posts it.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;

class BaoyangQuickScrollRunnable implements Runnable {
    final BaoyangQuickProgressHandler progressHandler;

    BaoyangQuickScrollRunnable(BaoyangQuickProgressHandler baoyangQuickProgressHandler) {
        this.progressHandler = baoyangQuickProgressHandler;
    }

    @Override
    public void run() {
        this.progressHandler.activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
