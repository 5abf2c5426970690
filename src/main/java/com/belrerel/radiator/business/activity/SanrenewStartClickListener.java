/*
 * Starts a cooling run by sending message 273 to the SanrenewActivity handler, which sets up the
 * countdown.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;

class SanrenewStartClickListener implements View.OnClickListener {

    final SanrenewActivity activity;

    SanrenewStartClickListener(SanrenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.sendEmptyMessage(273);
    }

}
