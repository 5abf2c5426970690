package com.belrerel.radiator.business.activity;

import android.widget.ScrollView;

/**
 * Scrolls the deep scan log to its last line.
 */
class ScrollToBottomRunnable implements Runnable {

    final BaoyangDeepActivityHandler activity;

    ScrollToBottomRunnable(BaoyangDeepActivityHandler activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
