/*
 * Applies scan progress messages to the BaoyangDeepActivity views on the handler's thread. Codes
 * 273 and 1638 switch between the scanning and done layouts, 1092 appends a log line and counts
 * it, and 1365 shows a percentage. Codes 546 and 819 restart the icon animation and clear the log.
 * After every message, including unknown codes, the scroll view is moved to the bottom.
 */
package com.belrerel.radiator.business.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.base.NetworkHandler;

class BaoyangDeepActivityHandler extends NetworkHandler {

    final BaoyangDeepActivity activity;

    BaoyangDeepActivityHandler(BaoyangDeepActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            // scan started
            case 273:
                activity.doneLayout.setVisibility(View.GONE);
                activity.scanIcon.setVisibility(View.INVISIBLE);
                activity.scanLayout.setVisibility(View.VISIBLE);
                activity.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.scaning));
                activity.animateIcon();
                activity.statusIcon.invalidate();
                activity.logContainer.removeAllViews();
                break;
            // a scanned item to log
            case 1092:
                // msg.obj must be a String here and an Integer for 1365; any other type throws
                // ClassCastException.
                String descriptor = (String) msg.obj;
                activity.addLogItem(descriptor);
                // progress counts the logged items, one per 1092 message.
                activity.progress++;
                break;
            case 546:
            case 819:
                activity.animateIcon();
                activity.statusIcon.invalidate();
                activity.logContainer.removeAllViews();
                break;
            // progress percentage
            case 1365:
                Integer progress = (Integer) msg.obj;
                activity.progressText.setText(progress + "%");
                break;
            // scan finished
            case 1638:
                activity.statusIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.scan_success));
                activity.scanIcon.setVisibility(View.INVISIBLE);
                activity.scanLayout.setVisibility(View.GONE);
                activity.doneLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Posted rather than run directly, so the scroll happens after the views changed above
        // have been laid out.
        activity.scrollView.post(new ScrollToBottomRunnable(this));
    }

}
