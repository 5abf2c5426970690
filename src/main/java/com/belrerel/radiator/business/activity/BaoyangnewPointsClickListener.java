package com.belrerel.radiator.business.activity;

import android.view.View;
import android.widget.Toast;

import com.belrerel.radiator.common.util.PrefUtils;

import net.hoda.android.os.PointsManager;

class BaoyangnewPointsClickListener implements View.OnClickListener {
    final BaoyangnewActivity activity;

    BaoyangnewPointsClickListener(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void onClick(View view) {
        // Points are charged only when the "adwall_onoff" pref is 1; any other value, or a missing
        // one (default 0), starts the run free.
        if (PrefUtils.getInt(this.activity.getApplicationContext(), "adwall_onoff", 0).intValue() == 1) {
            // Needs at least 100 points; with fewer, nothing is spent and the insufficient dialog
            // is shown.
            if (PointsManager.getInstance(this.activity).queryPoints() < 100) {
                this.activity.showPointsDialog();
            } else {
                Toast.makeText(this.activity.getApplicationContext(), "消耗:100积分~", 0).show();
                // Points are spent before the run starts, so the charge stays even if it fails.
                PointsManager.getInstance(this.activity).spendPoints(100);
                this.activity.startCooling();
            }
        } else {
            this.activity.startCooling();
        }
    }
}
