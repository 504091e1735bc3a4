/*
 * Inflates base_tab_bar into this vertical layout and fills its tab_container row with one tab per
 * item, each wired to selectTab by its position. selectTab highlights only the tapped child when
 * keepsSelection() is true, then passes the index to the subclass's onTabSelected. Items must be
 * Integer arrays holding an image and a text resource, whatever T is declared as. tabContainer is
 * set by every constructor before any other method can run.
 */
package widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.formalshirt.photosuit.R;

import java.util.List;

/**
 * Bottom bar of LabeledImageView tabs, with frame_top above them to hold the open panel. Each item
 * is {icon resource, label resource}. A tapped tab stays highlighted only when keepsSelection().
 */
public abstract class BaseTabBar<T> extends LinearLayout {

    /**
     * The tabs are its only children, so a child's index equals the index that selectTab receives.
     */
    private LinearLayout tabContainer;

    public BaseTabBar(Context context) {
        super(context);
        inflateBar(context);
    }

    public BaseTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBar(context);
    }

    public BaseTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateBar(context);
    }

    private void inflateBar(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views directly under this bar, which lets the next
        // line find tab_container.
        LayoutInflater.from(context).inflate(R.layout.base_tab_bar, this, true);
        tabContainer = findViewById(R.id.tab_container);
    }

    public void setupTabs(Activity activity, List<T> items) {
        // Clearing first makes a second call replace the tabs instead of appending, so child
        // indexes stay aligned with list positions.
        tabContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            LabeledImageView tab = new LabeledImageView(activity);
            // The cast throws ClassCastException unless each item is an Integer[]; element 0 goes
            // to the image and element 1 to the text.
            Integer[] item = (Integer[]) items.get(i);
            tab.setImageAndText(item[0], item[1]);
            // Each listener captures its own final copy of the position.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row: four tabs get a
            // quarter each.
            tabContainer.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    void selectTab(int index) {
        if (keepsSelection()) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                tabContainer.getChildAt(i).setSelected(i == index);
            }
        }
        // Runs whether or not a highlight is kept, so bars without one still react to taps.
        onTabSelected(index);
    }

    public abstract void onTabSelected(int index);

    public boolean keepsSelection() {
        return true;
    }

    /**
     * Only unhighlights; onTabSelected is not called.
     */
    public void clearSelection() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setSelected(false);
        }
    }
}
