package android.support.v7.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the support library's text view: a framework TextView.
 */
public class J extends TextView {
    public J(Context context) {
        super(context);
    }
}
