/*
 * Listener whose end event hides the outer ring, the detail layout and the label text and clears
 * each one's animation. It undoes what BaoyangnewShowViewsAnimationListener makes visible at
 * start. Start and repeat events do nothing.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;
import android.view.animation.Animation;

class BaoyangnewHideViewsAnimationListener implements Animation.AnimationListener {
    final BaoyangnewActivity activity;

    BaoyangnewHideViewsAnimationListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.ringOuterView.setVisibility(View.GONE);
        this.activity.detailLayout.setVisibility(View.GONE);
        this.activity.labelText.setVisibility(View.GONE);
        // Animations are cleared only after the views are gone, so none is left attached to a
        // hidden view.
        this.activity.ringOuterView.clearAnimation();
        this.activity.detailLayout.clearAnimation();
        this.activity.labelText.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
