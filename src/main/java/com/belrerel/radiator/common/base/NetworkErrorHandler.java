/*
 * Handler base whose subclasses receive every message through onMessage first. Afterwards, a
 * message whose what is -1 also shows a short toast taken from a string resource.
 */
package com.belrerel.radiator.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belrerel.radiator.R;

public abstract class NetworkErrorHandler extends Handler{
	
	Context context=null;

	public NetworkErrorHandler(Context context){
		this.context=context;
	}

	@Override
	public void handleMessage(Message msg) {
		onMessage(msg);
		switch (msg.what) {
		
			case -1:				
				Toast.makeText(context, R.string.network_unavalavalbe, Toast.LENGTH_SHORT).show();
				break;
	
			default:
				break;
			
		}
		
	}
	
	public abstract void onMessage(Message msg);
	
}
