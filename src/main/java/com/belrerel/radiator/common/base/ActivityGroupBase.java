package com.belrerel.radiator.common.base;

import android.app.ActivityGroup;

/**
 * 可放在ActivityGroup的基类
 *  
 *
 */
public class ActivityGroupBase extends ActivityGroup {
	
	
}
