/*
 * Cool-button listener. It posts message 273 to the activity handler, which does the actual work,
 * and then records a sanre_press event through MobclickAgent.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SanreCoolClickListener implements View.OnClickListener {

    final SanreActivity sanreActivity;

    SanreCoolClickListener(SanreActivity activity) {
        this.sanreActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // 点击立即散热按钮
        sanreActivity.handler.sendEmptyMessage(273);
        MobclickAgent.onEvent(sanreActivity, "sanre_press");
    }
}
