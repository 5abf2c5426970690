/*
 * Handles a click on the auto-cooling switch. When progressStart is 1, the click turns auto mode
 * off, saves isauto as 0 and shows the off image. Otherwise it enables auto cooling on the
 * activity, sometimes only after charging 200 points.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;
import android.widget.Toast;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.util.PrefUtils;

import net.hoda.android.os.PointsManager;

class AutoModeClickListener implements View.OnClickListener {

    final SanrenewActivity activity;

    AutoModeClickListener(SanrenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ProgressConstants.progressStart == 1) {
            ProgressConstants.progressStart = 0;
            PrefUtils.putInt(activity.getApplicationContext(), "isauto", 0);
            activity.switchButton.setImageResource(R.drawable.mode_off);
        } else {
            // open_auto is set to 1 once the 200-point charge below is paid, and from then on auto
            // cooling is enabled without checking points.
            if (PrefUtils.getInt(activity.getApplicationContext(), "open_auto", 0) == 1) {
                activity.enableAutoCooling();
            } else {
                // When adwall_onoff is not 1, the feature is free. When it is 1, a balance under
                // 200, such as 150, opens the purchase dialog, and 200 or more is charged.
                if (PrefUtils.getInt(activity.getApplicationContext(), "adwall_onoff", 0) == 1) {
                    PointsManager poMgr = PointsManager.getInstance(activity);
                    if (poMgr.queryPoints() < 200) {
                        activity.showPurchaseDialog();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "消耗:200积分~", Toast.LENGTH_SHORT)
                                .show();
                        // Points are spent before open_auto is saved, so the charge applies once
                        // and later clicks take the branch above.
                        poMgr.spendPoints(200);
                        PrefUtils.putInt(activity.getApplicationContext(), "open_auto", 1);
                        activity.enableAutoCooling();
                    }
                } else {
                    activity.enableAutoCooling();
                }
            }
        }
    }

}
