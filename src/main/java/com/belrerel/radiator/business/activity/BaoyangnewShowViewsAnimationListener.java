/*
 * Listener for the outer views' entry animation. At start it makes the outer ring, the detail
 * layout and the label text visible, and at end it only clears their animations, so the views stay
 * shown. It mirrors BaoyangnewHideViewsAnimationListener, which hides the same three views.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

class BaoyangnewShowViewsAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewShowViewsAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.ringOuterView.setVisibility(View.VISIBLE);
        this.activity.detailLayout.setVisibility(View.VISIBLE);
        this.activity.labelText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.ringOuterView.clearAnimation();
        this.activity.detailLayout.clearAnimation();
        this.activity.labelText.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
