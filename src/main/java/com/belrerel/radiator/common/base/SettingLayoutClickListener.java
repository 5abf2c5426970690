/*
 * Click listener for the header settings layout. It behaves exactly like the footer settings
 * listener, starting SettingActivity through the owning BaseActivity.
 */
package com.belrerel.radiator.common.base;

import android.content.Intent;
import android.view.View;

import com.belrerel.radiator.business.activity.SettingActivity;

class SettingLayoutClickListener implements View.OnClickListener {


	final BaseActivity activity;


	SettingLayoutClickListener(BaseActivity activity) {
		this.activity=activity;
	}


	public  void onClick(View arg0) {
		
		Intent intent=new Intent(activity.getApplicationContext(), SettingActivity.class);	
		
		activity.startActivity(intent);
		
	}

}
