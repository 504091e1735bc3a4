package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert dialog: a framework AlertDialog, built by its Builder.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    /**
     * Builder that sets each part straight on the dialog it creates.
     */
    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        /** Title. */
        public Builder setTitle(int titleRes) {
            dialog.setTitle(titleRes);
            return this;
        }

        /** Message. */
        public Builder setMessage(int messageRes) {
            dialog.setMessage(dialog.getContext().getString(messageRes));
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** Custom title view. */
        public Builder setCustomTitle(View view) {
            dialog.setCustomTitle(view);
            return this;
        }

        /** Body view. */
        public Builder setView(View view) {
            dialog.setView(view);
            return this;
        }

        /** Positive button. */
        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getString(textRes), listener);
            return this;
        }

        /** Negative button. */
        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getString(textRes), listener);
            return this;
        }

        /** The dialog, not yet shown. */
        public AlertDialog create() {
            return dialog;
        }
    }
}
