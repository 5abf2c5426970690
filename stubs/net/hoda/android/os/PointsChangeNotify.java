// Stand-in for the ad service's PointsChangeNotify (outside code): hears the new balance.
package net.hoda.android.os;

public interface PointsChangeNotify {

    void onPointBalanceChange(int balance);
}
