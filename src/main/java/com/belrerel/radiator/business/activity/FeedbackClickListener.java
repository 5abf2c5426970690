/*
 * Opens the feedback screen through SettingActivity's feedback object when the view is tapped.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final SettingActivity activity;

    FeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.feedback.startFeedbackActivity();
    }

}
