/*
 * Shows the outcome of a scan: the remaining score totalPercent minus usedPercent, and usedPercent
 * as a percentage of totalPercent, both read from CoolingManager and reloaded on each resume.
 * Confirming sets the "doBaoyang" preference to "yes" and pushes a fresh BaoyangActivity onto the
 * group's stack, whose onResume consumes the flag and shows the completion dialog.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.cooling.CoolingManager;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.base.BaseActivity;
import com.belrerel.radiator.common.util.PrefUtils;

public class BaoyangDoneActivity extends BaseActivity implements OnClickListener {

	private TextView confirmButton;

	private TextView percentText;

	private TextView remainText;

	private int totalPercent;

	private int usedPercent;

	private void loadScores() {
		totalPercent = CoolingManager.initLevel(this);
		usedPercent = CoolingManager.getDecayedDown(this);
		updateViews();
	}

	private void updateViews() {

		// Views are looked up and the listener attached again on every load, so onCreate and
		// onResume both leave the page wired.
		confirmButton = (TextView) findViewById(R.id.tv_baoyang_done_confirm);
		confirmButton.setOnClickListener(this);

		remainText = (TextView) findViewById(R.id.tv_baoyang_done_sub);
		remainText.setText((totalPercent - usedPercent) + "");

		percentText = (TextView) findViewById(R.id.tv_baoyang_done_title);
		// Integer arithmetic: total 80 and used 30 give 3000 / 80 = 37%, the remainder dropped;
		// totalPercent must be nonzero or the division throws ArithmeticException.
		percentText.setText((usedPercent * 100 / totalPercent) + "%");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_baoyang_done_confirm:
			Intent intent = new Intent(getApplicationContext(),
					BaoyangActivity.class);
			// Written before the page starts so that page's onResume finds it.
			PrefUtils.putString(MyApplication.getInstance(), "doBaoyang",
					"yes");
			Window window = BaoyangActivityGroup.instance
					.getLocalActivityManager().startActivity("BaoyangActivity",
							intent);
			View view = window.getDecorView();
			BaoyangActivityGroup.instance.replaceContentView(view);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoyang_done);
		loadScores();
		super.initButtons();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadScores();
	}
}
