/*
 * Holds server endpoint URLs, each built by appending a path to AppConfig.baseApiUrl when the
 * class is initialized.
 */
package com.belrerel.radiator.config;

import com.belrerel.radiator.common.config.AppConfig;

/**
 * 关于api接口的url的配置文件
 * 
 */

public class ApiUrls {

	public static final String baseUrl = AppConfig.baseApiUrl;
	/**
	 * 版本更新接口
	 */
	public static final String checkUpdateUrl = baseUrl + "/api/checkForUpdate.do?busi_code=sanreqi";
	/**
	 * 获得积分墙开关接口
	 */
	public static final String adwallOnoffUrl=baseUrl+"/api/getAdwallOnoff.do";
		
}
