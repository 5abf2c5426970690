/*
 * Listener for the close area that hides the hint layout. GONE also releases the layout's space on
 * screen.
 */
package com.belrerel.radiator.business.activity;

import android.view.View;

class SanreHideClickListener implements View.OnClickListener {

    final SanreActivity sanreActivity;

    SanreHideClickListener(SanreActivity activity) {
        this.sanreActivity = activity;
    }

    @Override
    public void onClick(View v) {
        sanreActivity.hintLayout.setVisibility(View.GONE);
    }

}
