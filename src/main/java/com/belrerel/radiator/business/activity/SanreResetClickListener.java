/*
 * Returns the cooling screen to its idle state. It restores the icon and black status text, shows
 * the result panel in place of the cooling panel, leaves only the cool button visible, and shows
 * the accumulated total again.
 */
package com.belrerel.radiator.business.activity;

import android.graphics.Color;
import android.view.View;

import com.belrerel.radiator.R;

class SanreResetClickListener implements View.OnClickListener {
    final SanreActivity sanreActivity;

    SanreResetClickListener(SanreActivity activity) {
        this.sanreActivity = activity;
    }

    @Override
    public void onClick(View v) {
        sanreActivity.iconView.setImageResource(R.drawable.sanre_icon);
        sanreActivity.statusView.setTextColor(Color.BLACK);
        sanreActivity.statusView.setText("手机散热器未启动");

        sanreActivity.resultLayout.setVisibility(View.VISIBLE);
        sanreActivity.coolingLayout.setVisibility(View.GONE);

        sanreActivity.coolButton.setVisibility(View.VISIBLE);
        sanreActivity.coolingLabel.setVisibility(View.GONE);
        sanreActivity.resetButton.setVisibility(View.GONE);

        sanreActivity.totalLabel.setText("已累计为您散热：");
        // The total is concatenated as a raw float here rather than through decimalFormat, so 3.0
        // shows as 3.0℃.
        sanreActivity.totalValueView.setText(sanreActivity.reduceTotal + "℃");
    }

}
