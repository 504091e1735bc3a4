package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Stand-in for the support library's popup menu: a framework PopupMenu.
 */
public class Da extends PopupMenu {

    public Da(Context context, View anchor) {
        super(context, anchor);
    }

    /** Menu inflater. */
    public MenuInflater b() {
        return getMenuInflater();
    }

    /** The menu. */
    public Menu a() {
        return getMenu();
    }

    /** Item click listener. */
    public void a(b_2 listener) {
        setOnMenuItemClickListener(listener);
    }

    /** Shows the menu. */
    public void c() {
        show();
    }

    /** Item click listener. */
    public interface b_2 extends PopupMenu.OnMenuItemClickListener {
    }
}
