package com.belrerel.radiator.market;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.radiator.config.ApiUrls;
import com.belrerel.radiator.net.HttpHelper;
import com.belrerel.radiator.common.application.MyApplication;

/**
 * Singleton client. The lazy instance is created without synchronization, so concurrent first
 * calls can each build one.
 */
public class MarketClient extends HttpHelper {

	private static MarketClient instance;

	public static MarketClient getInstance() {
		if (instance == null)
			instance = new MarketClient();
		return instance;
	}

	/**
	 * fetch the market on/off status.
	 *
	 * @param marketKey market key
	 * @return the parsed response, or a result with status 0 if the response is invalid
	 */
	public JSONObject fetchMarketStatus(String marketKey) {
		
		// The market key is appended without URL encoding, so it is sent exactly as passed.
		String busiCode = "busi_code=sanreqi&market_key="+marketKey;
        JSONObject result = null;
		String response = post(MyApplication.getInstance(), ApiUrls.adwallOnoffUrl, busiCode);
		// An invalid response becomes a result with status 0 rather than null, so callers can
		// always read "status".
		if(!isValidResponse(response)){
			result = new JSONObject();
			result.put("status", 0);
		}else{
			result = JSONObject.parseObject(response);
		}
		
		return result;
	}
}
