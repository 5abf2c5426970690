/*
 * Settings screen. It syncs the feedback agent, shows the app version, and wires the feedback row,
 * the notification switch and the share button to their listeners. The switch image reflects the
 * setting_swtich preference, where 0, also the default, shows the on image and any other value
 * shows the off image.
 */
package com.belrerel.radiator.business.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.base.BaseActivity;
import com.belrerel.radiator.common.util.NotificationHelper;
import com.belrerel.radiator.common.util.PrefUtils;
import com.umeng.fb.FeedbackAgent;

public class SettingActivity extends BaseActivity {
    private TextView versionView;
    private ImageView shareButton;
    private LinearLayout feedbackLayout;
    FeedbackAgent feedback;
    ImageView settingSwitch;
    NotificationHelper helper;

    private void initViews() {
        feedbackLayout = (LinearLayout) findViewById(R.id.setting_feedback_layout);
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        settingSwitch = (ImageView) findViewById(R.id.setting_switch);
        // The inverted mapping means a fresh install with no saved value starts with notices shown
        // as on.
        int switchValue = PrefUtils.getInt(getApplicationContext(), "setting_swtich", 0);
        if (switchValue == 0)
            settingSwitch.setImageResource(R.drawable.setting_notice_switch_on);
        else
            settingSwitch.setImageResource(R.drawable.setting_notice_switch_off);

        settingSwitch.setOnClickListener(new NoticeSwitchClickListener(this));

        shareButton = (ImageView) findViewById(R.id.setting_share);
        // The share button is given a CloseClickListener.
        shareButton.setOnClickListener(new CloseClickListener(this));

        versionView = (TextView) findViewById(R.id.setting_version);
        // Prefixes the name reported by MyApplication with V, so a version name of 2.1 shows as
        // V2.1.
        versionView.setText("V"
                + MyApplication.getInstance().getVersionName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // helper and feedback are assigned before initViews, so both are set before any listener
        // created there can run.
        helper = new NotificationHelper(this);
        feedback = new FeedbackAgent(this);
        feedback.sync();
        initViews();
    }
}
