package com.belrerel.radiator.business.activity;

import android.view.animation.Animation;

class BaoyangnewShowViewsAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewShowViewsAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        // All three sections are made visible at the start so the animation can bring them into
        // view.
        this.activity.headerView.setVisibility(0);
        this.activity.bodyView.setVisibility(0);
        this.activity.footerView.setVisibility(0);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Clearing the animations at the end leaves the views in their plain laid-out state.
        this.activity.headerView.clearAnimation();
        this.activity.bodyView.clearAnimation();
        this.activity.footerView.clearAnimation();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
