package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Reaches the progress layout through the handler's activity field.
 */
class ProgressAnimationListener implements Animation.AnimationListener {
    final SanreActivityHandler handler;

    ProgressAnimationListener(SanreActivityHandler sanreActivityHandler) {
        this.handler = sanreActivityHandler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The bar is made visible as its animation starts, so it is never animated while hidden.
        this.handler.activity.progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The bar stays visible after the animation ends, because nothing here hides it again.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
