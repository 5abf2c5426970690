package com.belrerel.radiator.common.base;

import android.app.TabActivity;

/**
 * 可用于TabHost中的Activity
 *  
 *
 */
public class TabBaseActivity extends TabActivity {
}
