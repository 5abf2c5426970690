/*
 * Runs on a background thread: clears the activity's running flag, runs the CPU scan and then
 * finishes it. Any exception is printed and the thread ends.
 */
package com.belrerel.radiator.business.activity;

class BaoyangDeepThread extends Thread {

    final BaoyangDeepActivity activity;

    BaoyangDeepThread(BaoyangDeepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.running = false;
            activity.runCpuScan();
            activity.finishScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
