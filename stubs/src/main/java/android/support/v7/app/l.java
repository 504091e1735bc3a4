package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for the support library's alert dialog: a framework AlertDialog, built by a_2.
 */
public class l extends android.app.AlertDialog {

    l(Context context) {
        super(context);
    }

    /** The button with the given DialogInterface id. */
    public Button b(int which) {
        return getButton(which);
    }

    /**
     * Builder that sets each part straight on the dialog it creates.
     */
    public static class a_2 {
        private final l dialog;

        public a_2(Context context) {
            dialog = new l(context);
        }

        /** Title. */
        public a_2 b(int titleRes) {
            dialog.setTitle(titleRes);
            return this;
        }

        /** Message. */
        public a_2 a(int messageRes) {
            dialog.setMessage(dialog.getContext().getString(messageRes));
            return this;
        }

        public a_2 a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** Custom title view. */
        public a_2 a(View view) {
            dialog.setCustomTitle(view);
            return this;
        }

        /** Body view. */
        public a_2 b(View view) {
            dialog.setView(view);
            return this;
        }

        /** Positive button. */
        public a_2 b(int textRes, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getString(textRes), listener);
            return this;
        }

        /** Negative button. */
        public a_2 a(int textRes, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getString(textRes), listener);
            return this;
        }

        /** The dialog, not yet shown. */
        public l a() {
            return dialog;
        }
    }
}
