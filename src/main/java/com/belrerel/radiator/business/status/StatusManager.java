/*
 * Lazily created singleton that pairs StatusService, for reading and writing the stored TempRecord
 * config, with MarketClient for a remote on/off check. checkStatus performs the network request on
 * the calling thread and answers through the given handler with exactly one message: what 19 with
 * obj set to the response's "onoff" integer when connected and the status is 1, otherwise what -1.
 */
package com.belrerel.radiator.business.status;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.radiator.market.MarketClient;
import com.belrerel.radiator.business.bean.TempRecord;
import com.belrerel.radiator.business.service.StatusService;
import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.util.NetworkUtils;

public class StatusManager {
	
	private static StatusManager instance;
	
	private StatusService statusService;
	
	private MarketClient marketClient;
	
	public StatusManager(){
		statusService = StatusService.getInstance();
		marketClient = MarketClient.getInstance();
	}
	
	public static StatusManager getInstance(){
		if(instance == null)
			instance = new StatusManager();
		return instance;		
	}
		
	public void checkStatus(Handler handler,String marketId) {
		Message message = new Message();	
		message.what = 19;
		// Offline sends -1 with no obj; connected but status other than 1, such as the status-0
		// result MarketClient builds for an invalid response, sends -1 with obj taken from
		// "onoff", which may then be null.
		if(NetworkUtils.isConnected(MyApplication.getInstance())){
			JSONObject result = marketClient.fetchMarketStatus(marketId);		
			if(result.getInteger("status").intValue() != 1){
				message.what = -1;
			}		
			message.obj = result.getInteger("onoff");
		}else{
			message.what = -1;
		}		
		handler.sendMessage(message);
	}
	
	
	public void setConfig(TempRecord config){
		statusService.setConfig(config);
	}
	
	public TempRecord getConfig(){
		return statusService.getConfig();
	}
}
