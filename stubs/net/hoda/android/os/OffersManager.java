// Stand-in for the ad service's OffersManager (outside code): the offers wall is a placeholder
// dialog and earns no points.
package net.hoda.android.os;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class OffersManager {

    private final Context context;

    private OffersManager(Context context) {
        this.context = context;
    }

    public static OffersManager getInstance(Context context) {
        return new OffersManager(context);
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    /** Shows the wall on the Activity given to getInstance. */
    public void showOffersWall() {
        showOffersWallDialog((Activity) context);
    }

    public void showOffersWallDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("积分墙（积分墙的替身，不发放积分）")
                .setPositiveButton("关闭", null).show();
    }
}
