/*
 * Builds the main tab screen: four TabHost tabs backed by activity intents, plus a bottom bar of
 * three clickable items that switch tabs by tag. onCreate sets up the ad managers, then the
 * intents, views and tabs in that order, registers the activity and creates a MainTabHandler. It
 * then checks for updates and starts a MainTabLoaderThread with that handler. It also starts the
 * status-notification and auto-cooling services when ActivityManager does not list them as
 * running.
 */
package com.belrerel.radiator.business.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.barcode.core.CaptureActivity;
import com.belrerel.radiator.R;
import com.belrerel.radiator.config.ApiUrls;
import com.belrerel.radiator.business.service.AutoSanreService;
import com.belrerel.radiator.business.service.StatusNoticeService;
import com.belrerel.radiator.business.status.StatusManager;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.base.TabBaseActivity;
import com.belrerel.radiator.common.config.AppConfig;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.util.UpdateManager;
import com.belrerel.radiator.common.util.ActivityRegistry;
import com.belrerel.radiator.common.util.PrefUtils;

import java.util.List;

import net.hoda.android.AdManager;
import net.hoda.android.st.SpotManager;

/**
 * 主页面，存在Tab标签页。
 */
public class MainTabActivity extends TabBaseActivity implements View.OnClickListener {
    /**
     * Static, so one TabHost reference is shared by all instances; initTabs reassigns it on every
     * onCreate.
     */
    private static TabHost tabHost;

    private RelativeLayout bottomBar;
    private LinearLayout sanreTab;
    private LinearLayout baoyangTab;
    private LinearLayout shoudianTab;
    /**
     * 三个图标
     */
    private ImageView sanreIcon;
    private ImageView baoyangIcon;
    private ImageView shoudianIcon;
    /**
     * 三个标题
     */
    private TextView sanreLabel;
    private TextView baoyangLabel;
    private TextView shoudianLabel;
    /**
     * 散热页面
     */
    private Intent sanreIntent;
    /**
     * 保养页面
     */
    private Intent baoyangIntent;
    /**
     * 手电页面
     */
    private Intent shoudianIntent;
    /**
     * 扫一扫页面
     */
    private Intent scanIntent;
    /**
     * 状态管理器
     */
    StatusManager statusManager;
    private Handler handler;

    private int selectedTab = 0;

    /**
     * 添加Tab。
     *
     * @param tag     此tab的tag名称。
     * @param labelId 此tab的显示名称。
     * @param iconId  此tab的显示图标。
     * @param intent  此tab对应的intent。
     * @return 返回添加后的tabSpec。
     */
    private TabHost.TabSpec addTabSpec(String tag, int labelId, int iconId, Intent intent) {
        // The tag set here is what onClick passes to setCurrentTabByTag, so the two strings must
        // match exactly.
        return tabHost.newTabSpec(tag).setIndicator(getString(labelId),
                getResources().getDrawable(iconId)).setContent(intent);
    }

    /**
     * 初始化界面。
     */
    private void initViews() {
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        sanreTab = (LinearLayout) findViewById(R.id.tab_sanre);
        sanreTab.setOnClickListener(this);
        baoyangTab = (LinearLayout) findViewById(R.id.tab_baoyang);
        baoyangTab.setOnClickListener(this);
        shoudianTab = (LinearLayout) findViewById(R.id.tab_shoudian);
        shoudianTab.setOnClickListener(this);

        sanreIcon = (ImageView) findViewById(R.id.tab_sanre_icon);
        baoyangIcon = (ImageView) findViewById(R.id.tab_baoyang_icon);
        shoudianIcon = (ImageView) findViewById(R.id.tab_shoudian_icon);

        sanreLabel = (TextView) findViewById(R.id.tab_sanre_label);
        baoyangLabel = (TextView) findViewById(R.id.tab_baoyang_label);
        shoudianLabel = (TextView) findViewById(R.id.tab_swell_label);
    }

    /**
     * 启动自运行线程。
     *
     * @param handler
     */
    private void startLoader(Handler handler) {
        // The loader receives the handler made in initHandler, so initHandler must run first.
        MainTabLoaderThread loader = new MainTabLoaderThread(this, handler);
        loader.start();
    }

    /**
     * 判断服务是否启动。
     *
     * @param cls
     * @return
     */
    private boolean isServiceRunning(Class cls) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so the scan below covers the full
        // list.
        List<ActivityManager.RunningServiceInfo> serviceInfos = am
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
            // The match is on the fully qualified class name, so only a service of exactly this
            // class counts.
            if (serviceInfo.service.getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // The handler receives the application instance as well as this activity.
        handler = new MainTabHandler(this, MyApplication.getInstance());
    }

    /**
     * 检测版本更新
     */
    private void checkAppUpdate() {
        // 自动更新
        UpdateManager manager = new UpdateManager(MainTabActivity.this, ApiUrls.checkUpdateUrl);
        // UpdateManager is given this activity and the check URL from ApiUrls.
        manager.checkUpdate();
    }

    /**
     * 初始化Intent
     */
    private void initIntents() {
        sanreIntent = new Intent(this, SanreActivity.class);
        baoyangIntent = new Intent(this, BaoyangActivityGroup.class);
        shoudianIntent = new Intent(this, ShoudianActivity.class);
        scanIntent = new Intent(this, CaptureActivity.class);
    }

    /**
     * 初始化底部导航栏
     */
    private void initTabs() {
        tabHost = getTabHost();
        // Insertion order fixes the tab indices: sanre 0, baoyang 1, shoudian 2, scan 3; the first
        // tab added is shown at start, matching selectedTab = 0.
        tabHost.addTab(addTabSpec("tab_tag_sanre",
                R.string.main_sanre, R.drawable.tab_selected_bg, sanreIntent));
        tabHost.addTab(addTabSpec("tab_tag_baoyang",
                R.string.main_baoyang, R.drawable.tab_normal_bg, baoyangIntent));
        tabHost.addTab(addTabSpec("tab_tag_shoudian",
                R.string.main_shoudian, R.drawable.tab_normal_bg, shoudianIntent));
        tabHost.addTab(addTabSpec("tab_tag_saoyisao",
                R.string.main_saoyisao, R.drawable.tab_normal_bg, scanIntent));
        // Highlights the sanre bar item to match the tab shown at start.
        sanreTab.setBackgroundResource(R.drawable.tab_selected_bg);
        selectedTab = 0;
    }

    /**
     * 开始监控手机耗电状态
     */
    private void startStatusService() {
        // Starts the service only if it is not listed as running, which avoids a repeat
        // startService call on a live service.
        if (!isServiceRunning(StatusNoticeService.class)) {
            startService(new Intent(this.getApplicationContext(), StatusNoticeService.class));
        }
    }

    /**
     * 开始监控自动散热
     */
    private void startAutoSanreService() {
        if (!isServiceRunning(AutoSanreService.class)) {
            startService(new Intent(this.getApplicationContext(), AutoSanreService.class));
        }
    }

    @Override
    public void onClick(View v) {
        // All three items are reset to normal before one is highlighted, so at most one stays
        // highlighted; an unknown id leaves all three normal.
        sanreTab.setBackgroundResource(R.drawable.tab_normal_bg);
        baoyangTab.setBackgroundResource(R.drawable.tab_normal_bg);
        shoudianTab.setBackgroundResource(R.drawable.tab_normal_bg);
        switch (v.getId()) {
            case R.id.tab_sanre:
                sanreTab.setBackgroundResource(R.drawable.tab_selected_bg);
                tabHost.setCurrentTabByTag("tab_tag_sanre");
                // selectedTab is set to 0 for sanre and 1 for baoyang; the shoudian branch leaves
                // its previous value.
                selectedTab = 0;
                break;
            case R.id.tab_baoyang:
                baoyangTab.setBackgroundResource(R.drawable.tab_selected_bg);
                tabHost.setCurrentTabByTag("tab_tag_baoyang");
                selectedTab = 1;
                break;
            case R.id.tab_shoudian:
                shoudianTab.setBackgroundResource(R.drawable.tab_selected_bg);
                tabHost.setCurrentTabByTag("tab_tag_shoudian");
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and initIntents must come before
        // initTabs, which adds tabs from those intents.
        setContentView(R.layout.tab_bottom);
        // 广告
        AdManager.getInstance(this).init(AppConfig.youmiId, AppConfig.youmiSecret, false);
        // 插屏广告
        SpotManager.getInstance(this).loadSpotAds();
        // 设置开屏广告页展示之后, 是否在一定时间后自动关闭开屏广告页
        SpotManager.getInstance(this).setAutoCloseSpot(true);
        SpotManager.getInstance(this).setCloseTime(7000);
        // 设置插屏广告的展示间隔
        SpotManager.getInstance(this).setShowInterval(11);
        // 初始化Intent
        initIntents();
        // 初始化界面
        initViews();
        // 初始化TAB
        initTabs();
        // 加入ActivityRegistry
        ActivityRegistry.getInstance().addActivity(this);
        // 默认获取状态管理器
        statusManager = StatusManager.getInstance();
        // 初始化Handler
        initHandler();
        // 自动升级
        checkAppUpdate();

        //读取积分墙开关
        ProgressConstants.progressOffset = PrefUtils.getInt(getApplicationContext(), "adwall_onoff", 0);

        // By this point initHandler has set the handler and "adwall_onoff" (default 0) has been
        // copied into ProgressConstants.progressOffset.
        startLoader(handler);
        // 启动状态更新服务
        startStatusService();
        // 启动散热服务
        startAutoSanreService();
    }

    @Override
    protected void onDestroy() {
        // Only super runs here: the services started in onCreate keep running, and this method
        // does not remove the activity from ActivityRegistry.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
