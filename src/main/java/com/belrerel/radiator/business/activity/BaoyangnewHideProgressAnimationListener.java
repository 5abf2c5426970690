package com.belrerel.radiator.business.activity;

import android.view.animation.Animation;

class BaoyangnewHideProgressAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewHideProgressAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Both side views are hidden only at the end, after they have finished animating out.
        this.activity.leftView.setVisibility(8);
        this.activity.rightView.setVisibility(8);
        this.activity.leftView.clearAnimation();
        this.activity.rightView.clearAnimation();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
