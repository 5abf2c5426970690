package com.belrerel.radiator.business.activity;

class BaoyangQuickScrollRunnable implements Runnable {
    final BaoyangQuickProgressHandler progressHandler;

    BaoyangQuickScrollRunnable(BaoyangQuickProgressHandler baoyangQuickProgressHandler) {
        this.progressHandler = baoyangQuickProgressHandler;
    }

    @Override // java.lang.Runnable
    public void run() {
        // 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the log.
        this.progressHandler.activity.scrollView.fullScroll(130);
    }
}
