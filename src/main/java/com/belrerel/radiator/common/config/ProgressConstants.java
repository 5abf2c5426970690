/*
 * Mutable shared progress bounds: start and offset zero, maximum one hundred.
 */
package com.belrerel.radiator.common.config;

public class ProgressConstants {

	public static int progressStart=0;		//进度百分比起始位置
	public static int progressOffset=0;	//进度百分百的偏移量
	public static int progressMax=100;	//进度百分比
	
}
