package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Holds the activity for as long as the animation keeps this listener.
 */
class SanrenewSlideOutListener implements Animation.AnimationListener {
    final SanrenewActivity activity;

    SanrenewSlideOutListener(SanrenewActivity sanrenewActivity) {
        this.activity = sanrenewActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The layout is made visible as slide_out starts, so it is never animated while hidden.
        this.activity.slideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing hides the layout at the end of slide_out.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
