package android.support.v7.app;

import android.view.View;

/**
 * Stand-in for the support library's action bar: hands each call on to the framework action bar.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the title. */
    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    /** Sets the custom view. */
    public void setCustomView(View view) {
        bar.setCustomView(view);
    }

    /** Shows or hides the custom view. */
    public void setDisplayShowCustomEnabled(boolean show) {
        bar.setDisplayShowCustomEnabled(show);
    }

    /** Shows or hides the title. */
    public void setDisplayShowTitleEnabled(boolean show) {
        bar.setDisplayShowTitleEnabled(show);
    }

    /** Shows or hides the home icon. */
    public void setDisplayShowHomeEnabled(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }

    /** Hides the action bar. */
    public void hide() {
        bar.hide();
    }
}
