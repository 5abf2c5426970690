/*
 * Listener for the inner rings' entry animation. At start it makes the center and inner ring views
 * visible so the animation can be seen. At end it clears their animations and calls
 * animateCenterRing to continue.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

class BaoyangnewProgressAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewProgressAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.ringCenterView.setVisibility(View.VISIBLE);
        this.activity.ringInnerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.ringCenterView.clearAnimation();
        this.activity.ringInnerView.clearAnimation();
        this.activity.animateCenterRing();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
