/*
 * Holds app-wide settings loaded once, when the class is first used, from a classpath properties
 * resource. Each static field takes the value of its matching key.
 */
package com.belrerel.radiator.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {

	/**
	 * 服务器地址
	 */
	public static String baseApiUrl="";
	
	/**
	 * 1级渠道商标识key
	 */
	public static String marketKey="";
	
	/**
	 * 微信appId
	 */
	public static String weixinAppId="";
	
	/**
	 * 有米广告
	 */
	public static String youmiId="";
	public static String youmiSecret="";
	
	private static String propertiesFile="common.properties";
	
	static{
		Properties p = new Properties();
		InputStream is = AppConfig.class.getClassLoader().getResourceAsStream(propertiesFile);//得到流
		try {
			p.load(is);
			// getProperty returns null for an absent key, so a missing entry leaves that field
			// null rather than the empty default.
			baseApiUrl=p.getProperty("base_api_url");
			weixinAppId=p.getProperty("weixin_app_id");
			marketKey=p.getProperty("market_key");
			youmiId=p.getProperty("youmi_id");
			youmiSecret=p.getProperty("youmi_secret");
			
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
}
