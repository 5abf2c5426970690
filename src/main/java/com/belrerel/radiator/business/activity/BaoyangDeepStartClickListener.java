/*
 * Click handler that sets the deep activity's running flag, then starts BaoyangActivity through
 * the shared BaoyangActivityGroup's local activity manager under the id "BaoyangActivity" and
 * replaces the group's content with that activity's decor view.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.view.View;

class BaoyangDeepStartClickListener implements View.OnClickListener {
    final BaoyangDeepActivity activity;

    BaoyangDeepStartClickListener(BaoyangDeepActivity baoyangDeepActivity) {
        this.activity = baoyangDeepActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.running = true;
        Intent intent = new Intent(this.activity.getApplicationContext(), BaoyangActivity.class);
        View decorView = BaoyangActivityGroup.instance.getLocalActivityManager().startActivity("BaoyangActivity", intent).getDecorView();
        BaoyangActivityGroup.instance.replaceContentView(decorView);
    }
}
