/*
 * Switches the flash through the activity's handler, sending the off message when flashOn is true
 * and the on message otherwise.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;

import com.belrerel.radiator.R;

class ShoudianToggleClickListener implements View.OnClickListener {

    final ShoudianActivity activity;

    ShoudianToggleClickListener(ShoudianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.flashOn) {
            activity.handler.sendEmptyMessage(305397762);
            // The image changes at once, while the flash switches only when the handler runs the
            // message.
            activity.onButton.setImageResource(R.drawable.off_btn);
        } else {
            activity.handler.sendEmptyMessage(305397761);
            activity.onButton.setImageResource(R.drawable.on_btn);
        }
    }

}
