/*
 * Message handler for the menu screen built on NetworkErrorHandler, which is given the Context;
 * its onMessage switch matches no message codes, so it takes no action of its own.
 */
package com.belrerel.radiator.business.activity;

import android.content.Context;
import android.os.Message;

import com.belrerel.radiator.common.base.NetworkErrorHandler;

class BaoyangMenuMessageHandler extends NetworkErrorHandler {
    final BaoyangMenuActivity activity;

    BaoyangMenuMessageHandler(BaoyangMenuActivity baoyangMenuActivity, Context context) {
        super(context);
        this.activity = baoyangMenuActivity;
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
        }
    }
}
