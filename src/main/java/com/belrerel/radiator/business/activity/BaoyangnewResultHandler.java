/*
 * Main-thread handler that maps worker message codes onto the maintenance screen. Codes 273, 546
 * and 819 clear the content layout, 1092 appends a progress line and advances stepIndex, and 1365
 * shows a percent. Code 1638 finishes the run: it saves the result prefs, updates the score,
 * status and action views, starts the reverse ring animation and a background fade, and broadcasts
 * a tab change. Other codes are ignored.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.util.PrefUtils;

import java.util.Random;

class BaoyangnewResultHandler extends Handler {
    final BaoyangnewActivity activity;

    BaoyangnewResultHandler(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 273:
                this.activity.contentLayout.removeAllViews();
                return;
            case 546:
                this.activity.contentLayout.removeAllViews();
                return;
            case 819:
                this.activity.contentLayout.removeAllViews();
                return;
            case 1092:
                this.activity.addProgressLine((String) message.obj);
                // stepIndex goes up by one for each 1092 message, after its line has been added.
                this.activity.stepIndex++;
                return;
            case 1365:
                // message.obj must be an Integer; any other type throws ClassCastException on the
                // cast.
                this.activity.percentText.setText(((Integer) message.obj) + "%");
                return;
            case 1638:
                PrefUtils.put(this.activity.getApplicationContext(), "ishealth", 1);
                PrefUtils.put(this.activity.getApplicationContext(), "baoyanging", 0);
                PrefUtils.put(this.activity.getApplicationContext(), "healthtimecheck", String.valueOf(System.currentTimeMillis()));
                // nextInt(20) yields 0 to 19, so the stored and displayed score lies between 75
                // and 94.
                int healthScore = new Random().nextInt(20) + 75;
                PrefUtils.put(this.activity.getApplicationContext(), "healthscore", healthScore);
                this.activity.scoreText.setText(String.valueOf(healthScore));
                this.activity.statusText.setText("安全");
                this.activity.actionLayout.setEnabled(false);
                this.activity.actionText.setText("立即使用");
                this.activity.actionLayout.setEnabled(true);
                this.activity.updateHints();
                this.activity.animateRingsReverse();
                // Once startTransition is called, TransitionDrawable cross-fades from the start
                // drawable to the done drawable over 500 ms.
                Drawable[] drawables = {this.activity.getResources().getDrawable(R.drawable.baoyang_content_bg_start), this.activity.getResources().getDrawable(R.drawable.baoyang_content_bg_done)};
                TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                this.activity.headerLayout.setBackgroundDrawable(transitionDrawable);
                transitionDrawable.startTransition(500);
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                // The broadcast carries the action "maintabchangeaction" with the int extra "type"
                // set to 2, and it is sent through the activity's context.
                intent.setAction("maintabchangeaction");
                this.activity.sendBroadcast(intent);
                return;
            default:
                return;
        }
    }
}
