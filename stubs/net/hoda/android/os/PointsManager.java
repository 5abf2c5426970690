// Stand-in for the ad service's PointsManager (outside code): the points that pay for paid
// features. The balance starts at 0 for each application; only awardPoints (for tests) adds.
package net.hoda.android.os;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {

    private static PointsManager instance;

    private final Context application;
    private final List<PointsChangeNotify> listeners = new ArrayList<PointsChangeNotify>();
    private int balance = 0;

    private PointsManager(Context application) {
        this.application = application;
    }

    /** One manager per application, so a new application (a new test) starts at 0. */
    public static synchronized PointsManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application)
            instance = new PointsManager(application);
        return instance;
    }

    public synchronized int queryPoints() {
        return balance;
    }

    /** Spends nothing and returns false when the amount is above the balance. */
    public boolean spendPoints(int amount) {
        synchronized (this) {
            if (amount > balance)
                return false;
            balance -= amount;
        }
        notifyListeners();
        return true;
    }

    /** For tests only: nothing in the app calls it. */
    public void awardPoints(int amount) {
        synchronized (this) {
            balance += amount;
        }
        notifyListeners();
    }

    public synchronized void registerNotify(PointsChangeNotify notify) {
        if (!listeners.contains(notify))
            listeners.add(notify);
    }

    public synchronized void unRegisterNotify(PointsChangeNotify notify) {
        listeners.remove(notify);
    }

    private void notifyListeners() {
        List<PointsChangeNotify> copy;
        int now;
        synchronized (this) {
            copy = new ArrayList<PointsChangeNotify>(listeners);
            now = balance;
        }
        for (PointsChangeNotify notify : copy)
            notify.onPointBalanceChange(now);
    }
}
