/*
 * Click handler for the quick run's done button. It stores "quick" under the "type" pref, then
 * starts BaoyangDoneActivity in the shared activity group under the id "BaoyangDoneActivity" and
 * shows that activity's decor view as the group's content.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.view.View;

import com.belrerel.radiator.common.application.MyApplication;
import com.belrerel.radiator.common.util.PrefUtils;

class BaoyangQuickDoneClickListener implements View.OnClickListener {
    final BaoyangQuickActivity activity;

    BaoyangQuickDoneClickListener(BaoyangQuickActivity baoyangQuickActivity) {
        this.activity = baoyangQuickActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), BaoyangDoneActivity.class);
        PrefUtils.put(MyApplication.getInstance(), "type", "quick");
        View decorView = BaoyangActivityGroup.instance.getLocalActivityManager().startActivity("BaoyangDoneActivity", intent).getDecorView();
        BaoyangActivityGroup.instance.replaceContentView(decorView);
    }
}
