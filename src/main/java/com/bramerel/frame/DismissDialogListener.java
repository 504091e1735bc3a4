/*
 * Dialog button handler that dismisses the dialog and leaves the picker activity running, unlike
 * the handler that also finishes it.
 */
package com.bramerel.frame;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final FramePickerActivity activity;

    DismissDialogListener(FramePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
