// Stand-in for the feedback service's FeedbackAgent (outside code): opens the plain
// FeedbackActivity; nothing is sent anywhere.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** The real service fetches replies here; the stand-in has none. */
    public void sync() {
    }

    public void startFeedbackActivity() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
