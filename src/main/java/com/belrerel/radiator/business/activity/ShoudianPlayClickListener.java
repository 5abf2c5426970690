/*
 * Toggles blinking of the flash. One click sets blinking and starts the on-phase message loop in
 * ShoudianActivityHandler. The next click clears blinking, so the loop stops at its next phase.
 * The button image shows which state is active.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;

import com.belrerel.radiator.R;

class ShoudianPlayClickListener implements View.OnClickListener {

    final ShoudianActivity activity;

    ShoudianPlayClickListener(ShoudianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.blinking) {
            activity.blinking = true;
            // A phase still queued from the last run is dropped so only one loop blinks.
            activity.handler.removeMessages(305397763);
            activity.handler.removeMessages(305397764);
            activity.handler.sendEmptyMessage(305397763);
            activity.offButton.setImageResource(R.drawable.play_btn);
        } else {
            activity.blinking = false;
            activity.offButton.setImageResource(R.drawable.play);
        }
    }

}
