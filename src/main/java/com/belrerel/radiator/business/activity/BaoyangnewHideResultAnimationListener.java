/*
 * Listener for the result views' exit animation. Only its end event acts: it hides the hint text
 * and both hint layouts, then calls the activity's animateProgressOut. Start and repeat events do
 * nothing.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

class BaoyangnewHideResultAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewHideResultAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The three result items are hidden first, and then animateProgressOut moves on to the next
        // step.
        this.activity.hintText.setVisibility(View.GONE);
        this.activity.hintLayoutOne.setVisibility(View.GONE);
        this.activity.hintLayoutTwo.setVisibility(View.GONE);
        this.activity.animateProgressOut();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
