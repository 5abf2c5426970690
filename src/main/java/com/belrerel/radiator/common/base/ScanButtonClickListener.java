/*
 * Click listener that opens CaptureActivity. It builds the intent on the application context but
 * starts it through the owning activity.
 */
package com.belrerel.radiator.common.base;

import android.content.Intent;
import android.view.View;

import com.barcode.core.CaptureActivity;

public class ScanButtonClickListener implements View.OnClickListener {


	final BaseActivity activity;


	public ScanButtonClickListener(BaseActivity activity) {
		this.activity=activity;
	}


	public  void onClick(View arg0) {
						
		Intent intent=new Intent(activity.getApplicationContext(),CaptureActivity.class);		
		activity.startActivity(intent);		
		
	}

}
