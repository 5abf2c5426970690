/*
 * Lets the user pick quick or deep maintenance, opening BaoyangQuickActivity or
 * BaoyangDeepActivity inside the group's page stack with the current rates as extras. When
 * ProgressConstants.progressOffset is not 1, both buttons start their page directly. In points
 * mode a click records the mode and shows a shortage dialog if the cached score is below the
 * price, 50 for quick or 100 for deep; the page itself opens only from onReceiveScore, where task
 * 1 updates the shown balance and task 2 starts the page matching the recorded mode. On resume a
 * "doQuick" preference equal to "yes" is removed and a dialog suggesting deep maintenance is
 * shown.
 */
package com.belrerel.radiator.business.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.ad.listener.AdUtilityListener;
import com.belrerel.radiator.R;
import com.belrerel.radiator.business.cooling.CoolingManager;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.base.BaseActivity;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.util.NetworkUtils;
import com.belrerel.radiator.common.util.PrefUtils;

import net.hoda.android.os.OffersManager;

public class BaoyangMenuActivity extends BaseActivity implements
        OnClickListener, AdUtilityListener {

    /**
     * Last balance from task 1 of onReceiveScore; it starts at 0, so points mode reports a
     * shortage until a balance arrives.
     */
    private int score = 0;

    private ImageView helpButton;

    private RelativeLayout tipLayout;

    private TextView scoreText;

    private TextView pointsText;

    /**
     * 保养样式
     */
    private String mode;
    /* *
     * for vip
     */
    private Button quickButton;
    private Button deepButton;

    boolean isVip = false;

    private TextView quickTip;

    private TextView deepTip;

    /**
     * From CoolingManager.computeQuickRate; the screen shows its sum with upPercent, and both
     * travel as extras to the chosen page.
     */
    private int initPercent;

    private int upPercent;

    private Handler handler;

    private AlertDialog doneDialog;

    private AlertDialog insufficientDialog;

    /**
     * 初始化handler
     */
    private void initHandler() {
        handler = new BaoyangMenuMessageHandler(this, this);
    }

    /**
     * 真对是否是vip用户展示界面
     */
    private void initViews(){
        tipLayout = (RelativeLayout) findViewById(R.id.layout_baoyang_tip);
        scoreText = (TextView) findViewById(R.id.text_baoyang_percent);
        pointsText = (TextView) findViewById(R.id.tv_baoyang_points);
        helpButton = (ImageView) findViewById(R.id.iv_baoyang_help);
        helpButton.setOnClickListener(this);

        quickTip = (TextView) findViewById(R.id.tv_baoyang_quick_tip);
        deepTip = (TextView) findViewById(R.id.tv_baoyang_deep_tip);
        // The tips are always filled in but made visible only in points mode.
        quickTip.setText("每次保养消耗50积分");
        deepTip.setText("每次保养消耗100积分");

        quickButton = (Button) findViewById(R.id.btn_baoyang_quick);
        deepButton = (Button) findViewById(R.id.btn_baoyang_deep);
        quickButton.setOnClickListener(this);
        deepButton.setOnClickListener(this);

        if (isVip) {
            tipLayout.setVisibility(View.VISIBLE);
            quickTip.setVisibility(View.VISIBLE);
            deepTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建快速保养完成后的提示对话框
     */
    private void createDoneDialog() {
        // Built once in onCreate on the parent activity and reused by onResume, which shows it
        // when the quick flag is present.
        Builder builder = new Builder(getParent());
        builder.setTitle("温馨提示");// 设置标题
        builder.setMessage("快速保养后建议使用深度保养，将手机性能恢复到最佳状态。");// 设置信息
        builder.setPositiveButton("马上使用", new BaoyangMenuConfirmListener(this));
        builder.setNegativeButton("下次再说", new BaoyangMenuDismissListener(this));
        doneDialog = builder.create();
    }

    /**
     * 快速清理
     */
    private void startQuick() {
        Intent intent = new Intent(getApplicationContext(),
                BaoyangQuickActivity.class);
        // Extras carry the mode and the two rates under the keys "initXingnengPercent" and
        // "getXingnengUp".
        intent.putExtra("type", "quick");
        intent.putExtra("initXingnengPercent", this.initPercent);
        intent.putExtra("getXingnengUp", this.upPercent);
        Window window = BaoyangActivityGroup.instance.getLocalActivityManager().startActivity("BaoyangQuickActivity",
                intent);
        View view = window.getDecorView();
        BaoyangActivityGroup.instance.replaceContentView(view);
    }

    /**
     * 深度清理
     */
    final void startDeep() {
        Intent intent = new Intent(getApplicationContext(), BaoyangDeepActivity.class);
        intent.putExtra("type", "deep");
        intent.putExtra("initXingnengPercent", this.initPercent);
        intent.putExtra("getXingnengUp", this.upPercent);

        Window window = BaoyangActivityGroup.instance.getLocalActivityManager().startActivity("BaoyangDeepActivity",
                intent);
        View view = window.getDecorView();
        BaoyangActivityGroup.instance.replaceContentView(view);
    }

    /**
     * 显示 积分不足
     */
    private void showInsufficientDialog() {
        Builder builder = new Builder(getParent());
        builder.setTitle("温馨提示:");// 设置标题
        builder.setMessage("您的积分不够,请先获取积分！");// 设置信息
        builder.setPositiveButton("立即获取", new BaoyangMenuNetworkListener(this));
        insufficientDialog = builder.create();

        insufficientDialog.show();// 显示对话框
    }

    /**
     * 快速保养点击
     */
    private void onQuickClick() {
        mode = "quick";
        // Example: with 60 points quick passes this check while deep shows the dialog; passing the
        // check does nothing further here.
        if (score < 50) {
            showInsufficientDialog();
        }

    }

    /**
     * 深度保养
     */
    final void onDeepClick() {
        mode = "deep";
        if (score < 100) {
            showInsufficientDialog();
        }

    }

    /**
     * 准备广告
     */
    private void prepareAd() {
    }

    /**
     * 刷新积分显示
     */
    private void refreshScore() {
        // Example: a quick rate of 60 and a level of 15 show "75%".
        initPercent = CoolingManager.computeQuickRate(this);
        upPercent = CoolingManager.getQuickLevel(this);

        scoreText.setText((initPercent + upPercent) + "%");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_baoyang_help:
                // The offers wall opens only when a network connection exists; otherwise a short
                // toast shows the app_title string.
                if (!NetworkUtils.isConnected(MyApplication.getInstance())) {
                    Toast.makeText(this, R.string.app_title, Toast.LENGTH_SHORT).show();
                } else {
                    OffersManager.getInstance(this).showOffersWallDialog(getParent());
                }
                break;

            case R.id.btn_baoyang_quick:
                if (isVip) {
                    onQuickClick();
                } else {
                    startQuick();
                }

                break;
            case R.id.btn_baoyang_deep:
                if (isVip) {
                    onDeepClick();
                } else {
                    startDeep();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang_main);

        // The mode is read once at creation and kept for this activity's lifetime.
        if (ProgressConstants.progressOffset == 1) {
            isVip = true;
        } else {
            isVip = false;
        }
        if (isVip) {
            prepareAd();
        }

        initHandler();
        initViews();
        // Must follow initViews, since it writes to scoreText.
        refreshScore();
        // Created before onResume runs, because onResume may show it.
        createDoneDialog();
    }

    @Override
    public void onReceiveScore(int taskId, int score) {
        // Task 1 delivers the balance; task 2 confirms a charge, where "quick" shows the 50-point
        // toast and opens quick, and any other mode shows the 100-point toast and opens deep.
        switch (taskId) {
            case 1:
                this.score = score;
                pointsText.setText("积分值：" + this.score);
                break;
            case 2:
                if (mode.equals("quick")) {
                    Toast.makeText(this, "已消耗50积分", Toast.LENGTH_SHORT).show();
                    startQuick();
                    break;
                }
                Toast.makeText(this, "已消耗100积分", Toast.LENGTH_SHORT).show();
                startDeep();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveScoreFailed(int taskId, int serverError) {
        switch (taskId) {
            case 1:
                // A failed balance query shows 0 but leaves the score field unchanged.
                pointsText.setText("积分值：0");
                break;
            default:
                break;
        }
    }

    /**
     * resume时候的一些效果
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVip) {
            this.prepareAd();
        }

        refreshScore();

        /* 快速保养执行结束后提示 */
        if (PrefUtils.getString(MyApplication.getInstance(), "doQuick").equals("yes")) {
            PrefUtils.remove(MyApplication.getInstance(), "doQuick");
            doneDialog.show();
        }

    }
}
