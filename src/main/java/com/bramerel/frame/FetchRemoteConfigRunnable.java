package com.bramerel.frame;

/**
 * Wraps fetchRemoteConfig so it can be scheduled as a Runnable.
 */
class FetchRemoteConfigRunnable implements Runnable {
    final MainActivity mainActivity;
    FetchRemoteConfigRunnable(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void run() {
        mainActivity.fetchRemoteConfig();
    }
}
