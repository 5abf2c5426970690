package com.belrerel.radiator.business.activity;

/**
 * Runs the scan off the UI thread, then finishes the work.
 */
class BaoyangnewWorkerThread extends Thread {
    final BaoyangnewActivity activity;

    BaoyangnewWorkerThread(BaoyangnewActivity baoyangnewActivity) {
        this.activity = baoyangnewActivity;
    }

    @Override
    public void run() {
        try {
            this.activity.runCpuStep();
            // Reached only if runCpuStep is not interrupted; after an interrupt finishCooling is
            // skipped.
            this.activity.finishCooling();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
