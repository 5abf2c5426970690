package com.belrerel.radiator.business.activity;

/**
 * Runs the quick scan off the UI thread, then marks it finished.
 */
class BaoyangQuickWorkerThread extends Thread {
    final BaoyangQuickActivity activity;

    BaoyangQuickWorkerThread(BaoyangQuickActivity baoyangQuickActivity) {
        this.activity = baoyangQuickActivity;
    }

    @Override
    public void run() {
        try {
            // finishCooling runs only if runSteps throws nothing; any exception is printed and the
            // scan is never marked finished.
            this.activity.runSteps();
            this.activity.finishCooling();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
