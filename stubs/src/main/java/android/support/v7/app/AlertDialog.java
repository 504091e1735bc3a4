package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support library's AlertDialog: its builder is the framework's.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
