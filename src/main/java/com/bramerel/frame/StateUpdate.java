/*
 * Carries a state value posted to the UI thread by ProgressCallback.onStateChanged.
 */
package com.bramerel.frame;

class StateUpdate implements Runnable {
    final ProgressCallback callback;
    final int type;

    StateUpdate(ProgressCallback progressCallback, int type) {
        this.callback = progressCallback;
        this.type = type;
    }

    @Override
    public void run() {
        int i = this.type;
    }
}
