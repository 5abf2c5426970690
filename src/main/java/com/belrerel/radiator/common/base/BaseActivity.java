/*
 * Base activity that, on creation, registers itself with ActivityRegistry, records the screen size
 * in pixels and loads a typeface from assets. initHeader and initButtons look views up by id, so
 * they must run after a content view containing those ids is set, or findViewById returns null.
 * The header and footer views they find are wired to open the settings and scan screens. Pause and
 * resume are reported to the analytics agent.
 */
package com.belrerel.radiator.common.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.util.ActivityRegistry;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

	private LinearLayout settingLayout;
	public TextView titleView;
	private ImageView settingButton;
    private ImageView scanButton;
    
	/**
	 * 屏幕宽
	 */
	public int screenWidth;
	
	/**
	 * 屏幕高
	 */
	public int screenHeight;
	
	/**
	 * 字体文件
	 */
	public Typeface typeface;
	
	/**
	 * 初始化头部设置按钮
	 */
	public void initHeader(){
		//初始化设置按钮
		settingLayout=(LinearLayout) findViewById(R.id.header_setting_btn);
		settingLayout.setOnClickListener(new SettingLayoutClickListener(BaseActivity.this));
		
        titleView=(TextView) findViewById(R.id.title_textview);
        // typeface is only assigned in onCreate, so this must run after onCreate has loaded it.
        titleView.setTypeface(typeface);
	}
	
	/**
	 * 初始化底部按钮
	 */
	public void initButtons(){
				
		settingButton=(ImageView) findViewById(R.id.setting_btn);
		settingButton.setOnClickListener(new SettingButtonClickListener(BaseActivity.this));
		
		scanButton=(ImageView) findViewById(R.id.scan_btn);
		scanButton.setOnClickListener(new ScanButtonClickListener(BaseActivity.this));
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // 添加到销毁某个程序方法中
        ActivityRegistry.getInstance().addActivity(this);
        
        DisplayMetrics dm = new DisplayMetrics();
        // Pixel sizes of the default display at creation time; nothing here refreshes them later.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight=dm.heightPixels;
        typeface = Typeface.createFromAsset(getAssets(), "abc.TTF");		        
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


}
