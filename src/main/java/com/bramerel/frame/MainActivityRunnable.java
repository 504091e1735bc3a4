package com.bramerel.frame;

/**
 * Wraps showUpdateDialog so it can be scheduled as a Runnable.
 */
class MainActivityRunnable implements Runnable {
    final MainActivity mainActivity;
    MainActivityRunnable(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void run() {
        mainActivity.showUpdateDialog();
    }
}
