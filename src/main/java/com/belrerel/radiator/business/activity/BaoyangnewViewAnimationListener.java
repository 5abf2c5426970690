/*
 * Listener that makes the content layout visible when its animation starts and clears that
 * animation when it ends; repeat events do nothing.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

class BaoyangnewViewAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewViewAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.contentLayout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
