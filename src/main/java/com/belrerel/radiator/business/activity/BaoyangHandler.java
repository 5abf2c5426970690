/*
 * Binds a NetworkErrorHandler to the maintenance screen; it keeps a reference to that activity but
 * does nothing with any message it receives.
 */
package com.belrerel.radiator.business.activity;

import android.content.Context;
import android.os.Message;

import com.belrerel.radiator.common.base.NetworkErrorHandler;

class BaoyangHandler extends NetworkErrorHandler {
    final BaoyangActivity activity;

    BaoyangHandler(BaoyangActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Acts on no message.
     */
    @Override
    public void onMessage(Message msg) {
    }
}
