/*
 * Toggles the status notification from the settings screen. Each click flips the setting_swtich
 * preference. It then either stops StatusNoticeService and cancels its notification, or starts the
 * service again.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.view.View;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.service.StatusNoticeService;
import com.belrerel.radiator.common.util.PrefUtils;

class NoticeSwitchClickListener implements View.OnClickListener {

    final SettingActivity activity;

    NoticeSwitchClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // setting_swtich 0, which is also the default, means notices are on, so a click from 0
        // turns them off and stores 1.
        if (PrefUtils.getInt(activity.getApplicationContext(), "setting_swtich", 0) == 0) {
            activity.settingSwitch.setImageResource(R.drawable.setting_notice_switch_off);
            PrefUtils.putInt(activity.getApplicationContext(), "setting_swtich", 1);
            // The notification with id 2439 is cancelled as well as the service being stopped.
            activity.helper.cancelNotification(2439);
            Intent intent = new Intent(activity, StatusNoticeService.class);
            activity.stopService(intent);
        } else {
            activity.settingSwitch.setImageResource(R.drawable.setting_notice_switch_on);
            PrefUtils.putInt(activity.getApplicationContext(), "setting_swtich", 0);
            Intent intent = new Intent(activity, StatusNoticeService.class);
            activity.startService(intent);
        }
    }

}
