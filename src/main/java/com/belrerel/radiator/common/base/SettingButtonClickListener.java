/*
 * Click listener for the footer settings button. Each click starts SettingActivity through the
 * owning BaseActivity, using an intent built on the application context.
 */
package com.belrerel.radiator.common.base;

import android.content.Intent;
import android.view.View;

import com.belrerel.radiator.business.activity.SettingActivity;

class SettingButtonClickListener implements View.OnClickListener {


	final BaseActivity activity;


	SettingButtonClickListener(BaseActivity activity) {
		this.activity=activity;
	}


	public  void onClick(View arg0) {
						
		Intent intent=new Intent(activity.getApplicationContext(), SettingActivity.class);		
		activity.startActivity(intent);		
		
	}

}
