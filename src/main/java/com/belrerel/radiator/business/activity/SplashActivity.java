/*
 * Launch screen. It initializes the ad manager, starts StatusNoticeService unless it is already
 * running, and moves on to MainTabActivity either after three seconds or when skip is tapped. Both
 * paths call startMainActivity, which finishes the splash. SplashRunnable checks isFinishing, so
 * the delayed post does not open the main screen a second time after a skip.
 */
package com.belrerel.radiator.business.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import java.util.Iterator;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.service.StatusNoticeService;
import com.belrerel.radiator.common.config.AppConfig;
import com.belrerel.radiator.common.base.BaseActivity;
import com.belrerel.ad.LogUtil;

import net.hoda.android.AdManager;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SplashActivity.class.getName();

    private ImageView skipButton;

    private void startStatusService() {
        if (!isServiceRunning(StatusNoticeService.class)) {
            Intent intent = new Intent(getApplicationContext(),
                    StatusNoticeService.class);
            startService(intent);
        }
    }

    /**
     * Asks for up to Integer.MAX_VALUE running services, in effect all of them, and compares their
     * class names with cls; it returns false as soon as the iterator runs out.
     */
    private boolean isServiceRunning(Class<?> cls) {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Iterator<RunningServiceInfo> iterator = activityManager
                .getRunningServices(Integer.MAX_VALUE).iterator();
        while (true) {
            if (!iterator.hasNext())
                return false;
            if (iterator.next().service
                    .getClassName().equals(cls.getName()))
                return true;
        }
    }

    private void initViews() {
        skipButton = (ImageView) findViewById(R.id.button_skip);
        skipButton.setOnClickListener(this);
    }

    private void startGuide() {
        LogUtil.debug(TAG, "startGuide()");
        // new Handler() binds to the looper of the calling thread, here the main thread, so
        // SplashRunnable runs on the UI thread 3000 ms later.
        new Handler().postDelayed(new SplashRunnable(this), 3000);
    }

    final void startMainActivity() {
        LogUtil.debug(TAG, "startMainActivity()");
        startActivity(new Intent(this, MainTabActivity.class));
        // Finishing the splash removes it from the back stack, so Back from the main screen does
        // not return here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_skip:
                startMainActivity();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before content is set, which is why it precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The ad manager is initialized with the configured id and secret before the views and the
        // timer are set up.
        AdManager.getInstance(this).init(AppConfig.youmiId,
                AppConfig.youmiSecret, false);
        initViews();
        startGuide();
        startStatusService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_launch, menu);
        return true;
    }
}
