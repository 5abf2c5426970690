/*
 * Main-thread handler that turns worker messages into quick-run UI updates. Code 819 carries a
 * step's percent, 546 adds a step line and 1092 reveals the done layout. After every message,
 * including unknown ones, it posts a scroll to the bottom.
 */
package com.belrerel.radiator.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BaoyangQuickProgressHandler extends Handler {
    final BaoyangQuickActivity activity;

    BaoyangQuickProgressHandler(BaoyangQuickActivity baoyangQuickActivity) {
        this.activity = baoyangQuickActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 819:
                Integer percent = (Integer) message.obj;
                // Each earlier step counts as 100. At stepCount 3 and percent 40 the progress is
                // 240, and the text shows 240 / 7 = 34%, so 700 reads as 100%.
                int progress = ((this.activity.stepCount - 1) * 100) + percent;
                this.activity.progressBar.setProgress(progress);
                this.activity.progressBar.setText("快速保养中" + (progress / 7) + "%");
                this.activity.percentView.setText(percent + "%");
                break;
            case 546:
                this.activity.addStep((String) message.obj);
                break;
            case 1092:
                this.activity.doneLayout.setVisibility(View.VISIBLE);
                break;
        }
        this.activity.scrollView.post(new BaoyangQuickScrollRunnable(this));
        super.handleMessage(message);
    }
}
