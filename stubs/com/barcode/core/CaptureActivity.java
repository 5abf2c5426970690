// Stand-in for the camera barcode scanner's CaptureActivity (a device): a plain screen saying so.
package com.barcode.core;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("扫一扫：此页代替相机条码扫描器");
        setContentView(text);
    }
}
