/*
 * Task failure listener that shows the exception message in a long toast on the main activity
 * after the text Error:; a null message shows as Error:null.
 */
package com.bramerel.frame;

import android.widget.Toast;

class ErrorToastListener implements com.google.android.gms.tasks.OnFailureListener {
    final MainActivity activity;

    ErrorToastListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Exception e) {
        Toast.makeText(this.activity, "Error:" + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
