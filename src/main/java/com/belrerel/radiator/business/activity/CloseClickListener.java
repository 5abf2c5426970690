/*
 * Closes SettingActivity by calling finish on it when the view is clicked.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final SettingActivity activity;

    CloseClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
