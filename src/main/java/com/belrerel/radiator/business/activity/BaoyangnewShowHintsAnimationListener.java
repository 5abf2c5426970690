package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

class BaoyangnewShowHintsAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewShowHintsAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        // The three hint views are shown as the animation starts so they animate in visibly.
        this.activity.hintText.setVisibility(View.VISIBLE);
        this.activity.hintLayoutOne.setVisibility(View.VISIBLE);
        this.activity.hintLayoutTwo.setVisibility(View.VISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
