/*
 * Posted by BaoyangDeepActivityHandler after each message, this scrolls the deep scan activity's
 * scroll view to its bottom.
 */
package com.belrerel.radiator.business.activity;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {

    final BaoyangDeepActivityHandler handler;

    ScrollToBottomRunnable(BaoyangDeepActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

}
