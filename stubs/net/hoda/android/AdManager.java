// Stand-in for the ad service's AdManager (outside code): init only, nothing is contacted.
package net.hoda.android;

import android.content.Context;

public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance(Context context) {
        return instance;
    }

    /** Takes the app id, secret and test flag; the stand-in has no service to set up. */
    public void init(String appId, String appSecret, boolean isTestModel) {
    }
}
