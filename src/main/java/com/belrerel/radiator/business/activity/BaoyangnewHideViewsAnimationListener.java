package com.belrerel.radiator.business.activity;

import android.view.animation.Animation;

class BaoyangnewHideViewsAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewHideViewsAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Views are hidden only when the animation ends, so they stay on screen while they fade
        // out.
        this.activity.headerView.setVisibility(8);
        this.activity.bodyView.setVisibility(8);
        this.activity.footerView.setVisibility(8);
        // Clearing the animations after hiding them stops a filled-after state from drawing the
        // views again.
        this.activity.headerView.clearAnimation();
        this.activity.bodyView.clearAnimation();
        this.activity.footerView.clearAnimation();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
