/*
 * Shows the current hardware power-use score and opens the deep scan page inside the group's page
 * stack. The score is CoolingManager.initLevel minus CoolingManager.getDecayedDown, recomputed in
 * onCreate and on each onResume, and shown in red, yellow or green by band. When
 * ProgressConstants.progressOffset is 1 the page runs in points mode: it listens to PointsManager
 * for balance changes, and a button press spends 100 points before opening the scan, or shows a
 * dialog leading to offers when the balance is short. On resume a "doBaoyang" preference equal to
 * "yes" is consumed once and triggers the completion dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.cooling.CoolingManager;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.base.BaseActivity;
import com.belrerel.radiator.common.config.ProgressConstants;
import com.belrerel.radiator.common.util.PrefUtils;

import net.hoda.android.os.OffersManager;
import net.hoda.android.os.PointsChangeNotify;
import net.hoda.android.os.PointsManager;

public class BaoyangActivity extends BaseActivity implements OnClickListener,
		PointsChangeNotify {

	private LinearLayout deepButtonLayout;

	/**
	 * Cached points balance, written by refreshPoints and by the onPointBalanceChange callback and
	 * read by spendPointsAndScan; it starts at 0 until the first query.
	 */
	private int points = 0;

	/**
	 * Fetched from CoolingManager in refreshRiskDisplay; the shown score is this minus
	 * usedPercent.
	 */
	private int totalPercent;

	private int usedPercent;

	private Handler handler;

	private TextView scoreText;

	private TextView riskText;

	private TextView statusText;

	/* vip */
	private boolean isVip = false;

	private AlertDialog deleteDialog;

	private AlertDialog doneDialog;

	private void initHandler() {
		handler = new BaoyangHandler(this, this);
	}

	private void initViews() {
		statusText = (TextView) findViewById(R.id.tv_page_title);
		statusText.setText("硬件降耗");

		scoreText = (TextView) findViewById(R.id.tv_mark_baoyang);
		riskText = (TextView) findViewById(R.id.tv_level_baoyang);

		deepButtonLayout = (LinearLayout) findViewById(R.id.layout_baoyang_btn);
		// The whole layout acts as the button, and onClick dispatches on its id.
		deepButtonLayout.setOnClickListener(this);

	}

	/**
	 * 开启硬件降耗
	 * 
	 */
	private void openDeepScan() {
		Intent intent = new Intent(getApplicationContext(),
				BaoyangDeepActivity.class);
		// Runs BaoyangDeepActivity as an embedded activity under the id "BaoyangDeepActivity" and
		// pushes its decor view onto the group's stack, so back returns here;
		// BaoyangActivityGroup.instance must already be set by the group's onCreate.
		Window window = BaoyangActivityGroup.instance
				.getLocalActivityManager().startActivity(
						"BaoyangDeepActivity", intent);
		View view = window.getDecorView();
		BaoyangActivityGroup.instance.replaceContentView(view);
	}

	/**
	 * vip 显示温馨提示对话框
	 */
	private void showPointsDialog() {

		// The dialog is built on getParent(), the hosting group activity, because this page lives
		// as an embedded window rather than a top-level activity.
		Builder builder = new Builder(getParent());
		builder.setTitle("温馨提示:");// 设置标题
		builder.setMessage("您的积分不足100，请先获取积分！");// 设置信息

		builder.setPositiveButton("立即获取", new BaoyangOffersDialogListener(this));
		deleteDialog = builder.create();
		deleteDialog.show();// 显示对话框
	}

	/**
	 * 提示已经完成硬件降耗
	 * 
	 */
	private void showDoneDialog() {

		Builder builder = new Builder(getParent());
		builder.setTitle("温馨提示:");// 设置标题
		builder.setMessage("已通过硬件散热将硬件功耗降至安全区间，快分享到朋友圈吧！");// 设置信息

		builder.setPositiveButton("好的", new BaoyangConfirmDialogListener(this));
		doneDialog = builder.create();
		doneDialog.show();// 显示对话框
	}

	/**
	 * vip 检查点是或者获取
	 */
	private void spendPointsAndScan() {
		// Uses the cached balance, so it reflects the last query or callback: with 120 points, 100
		// are spent and the scan opens; with 99 only the shortage dialog appears.
		if (points >= 100) {
			PointsManager.getInstance(this).spendPoints(100);
			Toast.makeText(this, "已消耗100积分", Toast.LENGTH_SHORT).show();
			openDeepScan();
		} else {
			showPointsDialog();
		}

	}

	/**
	 * 更新所有的积分数
	 */
	private void refreshPoints() {
		points = PointsManager.getInstance(this).queryPoints();
	}

	/**
	 * 刷新验证文字。以及颜色展示
	 */
	private void refreshRiskDisplay() {
		// Example: initLevel 85 and decayed-down 20 give a score of 65, which falls in the yellow
		// "警惕" band; 70 and above is red, 50 to 69 yellow, anything lower (including negative
		// values) green.
		totalPercent = CoolingManager.initLevel(this);
		usedPercent = CoolingManager.getDecayedDown(this);
		int tempScore = totalPercent - usedPercent;

		scoreText.setText(tempScore + "");

		if (tempScore >= 70) {
			scoreText.setTextColor(getResources().getColor(R.color.red));

			riskText.setText("（危险）");
			riskText.setTextColor(getResources().getColor(R.color.red));
		} else if (tempScore >= 50) {
			scoreText
					.setTextColor(getResources().getColor(R.color.light_yellow));

			riskText.setText("（警惕）");
			riskText.setTextColor(getResources()
					.getColor(R.color.light_yellow));

		} else {
			scoreText.setTextColor(getResources().getColor(R.color.green));

			riskText.setText("（安全）");
			riskText.setTextColor(getResources().getColor(R.color.green));
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.layout_baoyang_btn:
			// Points mode charges before scanning; otherwise the scan page opens directly.
			if (isVip) {
				spendPointsAndScan();
			} else {
				openDeepScan();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoyang);

		// The mode is read once here and kept for this activity's lifetime.
		if (ProgressConstants.progressOffset == 1) {
			isVip = true;
		} else {
			isVip = false;
		}

		initHandler();
		initViews();
		// Must follow initViews, since it writes to scoreText and riskText.
		refreshRiskDisplay();

		/* vip */
		if (isVip) {
			OffersManager.getInstance(this).onAppLaunch();
			PointsManager.getInstance(this).registerNotify(this);
			refreshPoints();
		}

		super.initButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters and signals app exit whether or not points mode registered them in onCreate.
		PointsManager.getInstance(this).unRegisterNotify(this);
		OffersManager.getInstance(this).onAppExit();
	}

	/**
	 * 积分回调
	 */
	@Override
	public void onPointBalanceChange(int score) {
		points = score;
		// Only a positive balance writes the "hasScore" flag; zero or less leaves any earlier
		// value untouched.
		if (score > 0) {
			PrefUtils.putString(this, "hasScore", "yes");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (isVip) {
			refreshPoints();
		}
		refreshRiskDisplay();

		/* 硬件降耗执行结束后提示 */
		if (PrefUtils.getString(MyApplication.getInstance(), "doBaoyang").equals("yes")) {
			PrefUtils.remove(MyApplication.getInstance(), "doBaoyang");
			showDoneDialog();
		}

	}
}
