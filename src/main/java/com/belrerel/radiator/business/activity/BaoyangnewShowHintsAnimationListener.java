/*
 * Animation listener bound to one BaoyangnewActivity; when the animation starts it makes that
 * activity's hint text and both hint layouts visible, while end and repeat do nothing.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

class BaoyangnewShowHintsAnimationListener implements Animation.AnimationListener {
    /**
     * The hint views are read through this reference each time an animation starts, so they must
     * be assigned by then.
     */
    final BaoyangnewActivity activity;

    BaoyangnewShowHintsAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The three hint views are shown as the animation starts so they animate in visibly.
        this.activity.hintText.setVisibility(View.VISIBLE);
        this.activity.hintLayoutOne.setVisibility(View.VISIBLE);
        this.activity.hintLayoutTwo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
