package android.support.v7.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the support library's text view: a framework TextView.
 */
public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context) {
        super(context);
    }
}
