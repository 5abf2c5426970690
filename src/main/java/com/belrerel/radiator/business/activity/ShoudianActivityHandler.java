package com.belrerel.radiator.business.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Flash control. Messages ...761 and ...762 set the flash on and off, and ...763 and ...764
 * alternate every 300 ms to blink it.
 */
class ShoudianActivityHandler extends Handler {

    final ShoudianActivity activity;

    ShoudianActivityHandler(ShoudianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // turn the flash on
            case 305397761:
                activity.turnOnFlash();
                break;
            // turn the flash off
            case 305397762:
                activity.turnOffFlash();
                break;
            // blinking: on phase
            case 305397763:
                // Blinking stops when blinking is cleared; the next phase sees false and
                // does not queue another message.
                if (activity.blinking) {
                    // Checks the current flash state so it is never switched on twice.
                    if (!activity.flashOn) {
                        activity.turnOnFlash();
                    }
                    activity.handler.sendEmptyMessageDelayed(305397764, 300);
                }
                break;
            // blinking: off phase
            case 305397764:
                // The flash goes off even when blinking was just stopped.
                if (activity.flashOn) {
                    activity.turnOffFlash();
                }
                if (activity.blinking) {
                    activity.handler.sendEmptyMessageDelayed(305397763, 300);
                }
                break;
            default:
                break;
        }
    }

}
