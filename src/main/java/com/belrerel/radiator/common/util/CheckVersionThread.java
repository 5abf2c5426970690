/*
 * Background thread that posts to the update URL and parses the JSON reply into the manager's
 * version fields. It sets hasUpdate when the remote version code is higher than the current one.
 */
package com.belrerel.radiator.common.util;

import android.util.Log;

import com.belrerel.radiator.net.HttpHelper;

import org.json.JSONObject;

class CheckVersionThread extends Thread {
    
	final UpdateManager manager;
    
    CheckVersionThread(UpdateManager manager){
        this.manager=manager;
    }
    
    public void run(){
		try {
			
			String result=HttpHelper.post(manager.context, manager.updateUrl, "");
			JSONObject jsonObject=new JSONObject(result);
			
			manager.newVersionCode=Integer.parseInt(jsonObject.getString("versionCode"));
			manager.newVersionName=jsonObject.getString("versionName");
			manager.versionDetail=jsonObject.getString("versionDetail");
			manager.fileName=jsonObject.getString("versionFilename");
			manager.downloadUrl=jsonObject.getString("versionPath");
			
			if (manager.newVersionCode > manager.currentVersionCode)
				manager.hasUpdate = true;
		} catch (Exception e) {
			// Any failure leaves hasUpdate false, as set by checkUpdate. Message 1 below is still
			// sent, so the handler always runs but then shows nothing.
			Log.e("update", e.getMessage());
		}

		manager.handler.sendEmptyMessage(1);
    }
    
}
