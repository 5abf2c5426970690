package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

class BaoyangnewProgressAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewProgressAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        // Both side views are shown as the animation starts so it plays on visible views.
        this.activity.ringCenterView.setVisibility(View.VISIBLE);
        this.activity.ringInnerView.setVisibility(View.VISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.activity.ringCenterView.clearAnimation();
        this.activity.ringInnerView.clearAnimation();
        // The result is shown only once the progress animation has fully finished.
        this.activity.animateCenterRing();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
