/*
 * Animation listener that, once the ring animation ends, hides the center and inner ring views and
 * clears their animations; start and repeat events do nothing.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

class BaoyangnewHideProgressAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewHideProgressAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.ringCenterView.setVisibility(View.GONE);
        this.activity.ringInnerView.setVisibility(View.GONE);
        // Clearing happens after hiding, so the finished animation is dropped from each view and
        // not kept attached.
        this.activity.ringCenterView.clearAnimation();
        this.activity.ringInnerView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
