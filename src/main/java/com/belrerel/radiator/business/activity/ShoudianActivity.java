/*
 * Flashlight screen that drives the camera torch. turnOnFlash opens the camera, sets
 * FLASH_MODE_TORCH and starts the preview; turnOffFlash stops the preview and releases the camera.
 * flashOn records which state applies, so the two calls alternate. The buttons get separate
 * listener classes that call these methods, and onDestroy turns the torch off if it is still on.
 */
package com.belrerel.radiator.business.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.common.base.BaseActivity;

@SuppressLint("NewApi")
public class ShoudianActivity extends BaseActivity {
    boolean flashOn = false;
    boolean blinking = false;
    ImageView onButton, offButton;
    private TextView statusView;
    private TextView screenTitleView;
    private Thread blinkThread = null;
    Handler handler;
    private Camera camera;

    private void initHandler() {
        handler = new ShoudianActivityHandler(this);
    }

    private void initViews() {
        screenTitleView = (TextView) findViewById(R.id.title_view);
        screenTitleView.setText("手电筒");

        statusView = (TextView) findViewById(R.id.shanre_flash_status);
        onButton = (ImageView) findViewById(R.id.shandian_on);
        offButton = (ImageView) findViewById(R.id.shandian_off);
        onButton.setOnClickListener(new ShoudianToggleClickListener(this));
        offButton.setOnClickListener(new ShoudianPlayClickListener(this));
    }

    final void turnOnFlash() {
        // Camera.open() opens the first back-facing camera and returns a new instance on each
        // call, so the previous one has to be released through turnOffFlash before this runs
        // again.
        camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(p);
        camera.startPreview();
        this.flashOn = true;
        statusView.setTextColor(getResources().getColor(R.color.shandian1));
        statusView.setText("手电筒已开启");
    }

    final void turnOffFlash() {
        // Relies on a prior turnOnFlash, since camera stays null until then; after release the
        // same Camera object cannot be reused.
        camera.stopPreview();
        camera.release();
        this.flashOn = false;
        statusView.setTextColor(Color.BLACK);
        statusView.setText("点击按钮打开手电筒");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shandian);
        initViews();
        initHandler();
        super.initButtons();
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped first, so none can act after the camera is released
        // below.
        handler.removeCallbacksAndMessages(null);
        if (flashOn) {
            turnOffFlash();
        }
        super.onDestroy();
    }

}
