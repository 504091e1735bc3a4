/*
 * A bottom bar of crop-mode tabs that fades in and out through FadeLayout and needs an Activity as
 * its context. init builds one button per label into a scrollable row and first highlights the tab
 * at selectedIndex. A tap goes through TabClickListener, which reads the button's tag, highlights
 * that tab and calls selectTab. selectTab then opens the matching crop screen through the host
 * activity. selectedIndex is shared with ScrollToTabRunnable, which scrolls the row after layout.
 */
package widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.formalshirt.photosuit.R;
import com.bramerel.frame.EditorActivity;
import com.bramerel.frame.SquareCropActivity;
import com.bramerel.frame.SuitEditorAdjActivity;

import welbeto.activity.FeatureCutActivity;
import frame.ViewUtils;

/**
 * Bottom bar with the tabs for the crop modes.
 */
public class CropTabBar extends FadeLayout {
    /**
     * Host activity whose concrete type decides, in selectTab, whether launchTool or openTool
     * starts the crop screen.
     */
    private Activity activity ;


    /**
     * Row that holds the tab buttons; a child's position in it equals the tab index stored in its
     * tag.
     */
    private LinearLayout container ;

    /**
     * Package-private so ScrollToTabRunnable can read it; it starts at 0, so the first tab is
     * highlighted when the bar is built.
     */
    int selectedIndex = 0;

    public CropTabBar(Context context) {
        super(context);
        // The cast makes an Activity context a precondition; any other Context throws
        // ClassCastException.
        init((Activity) context);



    }

    /**
     * Highlights a specified tab.
     *
     * @param id the index of the tab to highlight
     */
    protected void highlightTab(int id) {
        // The selected tab gets the theme's primary color and every other tab is cleared; an id
        // outside the child range leaves all tabs transparent.
        int accentColor = ViewUtils.getThemeColor(getContext(), R.attr.colorPrimary);

        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View v = container.getChildAt(i);
                if (v != null) {
                    if (id == i) {
                        v.setBackgroundColor(accentColor);
                    } else {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        }
    }

    /**
     * Builds tab list for the bottom navigation bar.
     *
     * @param ctx the activity used to inflate the layout and create the buttons
     * @param items string resource ids of the tab labels
     */
    protected void buildTabs(final Activity ctx, int[] items) {
        LayoutInflater inflater = ctx.getLayoutInflater();
        // Tab height is a ninth of the screen height, for example 1920 / 9 = 213 px.
        int tabHeight = ViewUtils.screenHeight/9;

        LayoutParams buttonLP = null;

        View rootView = inflater.inflate(R.layout.bottom_scrollable_layout, this, true);
        HorizontalScrollView scroll = rootView.findViewById(R.id.scrollview_bottom_layout);
        container = rootView.findViewById(R.id.ln_container_in_scroll);

        int tabHalfSpace = ViewUtils.dpToPx(getContext(), 3);


        if (container != null) {
            container.removeAllViews();

            // with up to three tabs split the screen width evenly, otherwise wrap the content
            if (items.length <= 3) {
                // With up to three labels each tab takes an equal share of the width; for example
                // 1080 / 2 = 540 px. The array must not be empty, since this divides by its
                // length.
                buttonLP = new LayoutParams(ViewUtils.screenWidth/items.length, tabHeight);
            } else {
                buttonLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight);
            }
            // One LayoutParams object is shared by all buttons, so these 3 dp margins on each side
            // apply to every tab.
            buttonLP.leftMargin = tabHalfSpace;
            buttonLP.rightMargin = tabHalfSpace;

            int standardTextColor = ViewUtils.getThemeColor(ctx, R.attr.titleTextColor);

            for (int i = 0; i < items.length; i++) {
                Button button = new Button(ctx);

                button.setSingleLine(true);
                button.setTextColor(standardTextColor);


                button.setSingleLine(true);
                button.setText(items[i]);
                button.setTypeface(Typeface.DEFAULT_BOLD);
                button.setTextColor(Color.WHITE);

                button.setBackgroundColor(Color.TRANSPARENT);
                // The index stored as the tag is what TabClickListener casts back to Integer to
                // find the tab.
                button.setTag(i);


                button.setLayoutParams(buttonLP);

                button.setOnClickListener(tabClickListener);
                container.addView(button);
            }

            // Posting defers the scroll until after layout; it scrolls by selectedIndex times the
            // tab height.
            scroll.post(new ScrollToTabRunnable(this, scroll, tabHeight));
        }

        highlightTab(selectedIndex);
    }

    /**
     * Field initializers run before the constructor body calls init, so the listener exists when
     * buildTabs attaches it.
     */
    private OnClickListener tabClickListener = new TabClickListener(this);


    /**
     * Common initialization.
     */
    private void init( Activity activity) {
        this.activity = activity;

        int[] cropButtons;
        // The order of this array fixes the tab indexes that selectTab switches on: 0 is freehand
        // and 1 is square.
        cropButtons = new int[]{R.string.freehandcrop, R.string.squarecrop};

        buildTabs(this.activity, cropButtons);

    }


    /**
     * Called when a tab is pressed to launch the corresponding activity.
     *
     * @param index the index of the tab pressed
     */
    public void selectTab(int index) {

        // The selection is stored even when no branch below matches, for example for a host of
        // another activity type.
        selectedIndex = index;

         // Index 0 opens FeatureCutActivity. An EditorActivity host uses launchTool and a
         // SuitEditorAdjActivity host uses openTool.
         if (index == 0) {
             // freehand
             if (this.activity instanceof EditorActivity) {
                 ((EditorActivity) this.activity).launchTool(FeatureCutActivity.class);
             } else if (this.activity instanceof SuitEditorAdjActivity) {
                 ((SuitEditorAdjActivity) this.activity).openTool(FeatureCutActivity.class);
              }
         } else if (index == 1) {
             // Index 1 opens SquareCropActivity through the same two host types. Any other index
             // starts nothing.
             if (this.activity instanceof EditorActivity) {
                  ((EditorActivity) this.activity).launchTool(SquareCropActivity.class);
             } else if (this.activity instanceof SuitEditorAdjActivity) {
                  ((SuitEditorAdjActivity) this.activity).openTool(SquareCropActivity.class);
             }
         }

    }
}
