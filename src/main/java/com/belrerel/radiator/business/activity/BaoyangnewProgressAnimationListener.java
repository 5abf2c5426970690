package com.belrerel.radiator.business.activity;

import android.view.animation.Animation;

class BaoyangnewProgressAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewProgressAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        // Both side views are shown as the animation starts so it plays on visible views.
        this.activity.leftView.setVisibility(0);
        this.activity.rightView.setVisibility(0);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.activity.leftView.clearAnimation();
        this.activity.rightView.clearAnimation();
        // The result is shown only once the progress animation has fully finished.
        this.activity.showResult();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
