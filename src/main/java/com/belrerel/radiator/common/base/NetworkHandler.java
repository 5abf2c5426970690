/*
 * Same dispatch as the resource-based handler: onMessage sees each message, then what equal to -1
 * additionally shows a short toast with hard-coded text.
 */
package com.belrerel.radiator.common.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public abstract class NetworkHandler extends Handler{
	
	Context context=null;

	public NetworkHandler(Context context){
		this.context=context;
	}

	@Override
	public void handleMessage(Message msg) {
		onMessage(msg);
		switch (msg.what) {
		
			case -1:				
				Toast.makeText(context, "网络连接不可用！", Toast.LENGTH_SHORT).show();
				break;
	
			default:
				break;
			
		}
		
	}
	
	public abstract void onMessage(Message msg);
	
}
