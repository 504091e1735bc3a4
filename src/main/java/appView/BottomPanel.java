/*
 * Bottom tab bar for an editor screen with six tabs, each built from an icon resource and a label
 * resource. Choosing one of the first three tabs puts a new suit, background or crop panel into
 * the frame_top container. The last three tabs call methods on the hosting activity instead. At
 * most one panel is held in currentPanel, and closeCurrent hides and clears it and tells any
 * listener that the panel was dismissed.
 */
package appView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.formalshirt.photosuit.R;
import com.bramerel.frame.EditorActivity;
import com.bramerel.frame.FramePickerActivity;

import widget.BackgroundTabBar;
import widget.BaseTabBar;
import widget.CropTabBar;
import widget.FadeLayout;
import widget.SuitTabBar;

import java.util.ArrayList;
import java.util.List;

public class BottomPanel extends BaseTabBar<Integer[]> {


    private Listener listener;
    FadeLayout currentPanel;
    private int[] iconNames;
    private int[] iconImages;
    private Activity activity = null;

    public interface Listener {
        void onStateChanged(boolean isDismissed);
    }




    FrameLayout frameTop;

    /**
     * Returns true only when a panel was open, yet the listener is told true in both cases. The
     * panel is hidden through BottomPanelRemoveListener only if frameTop has been found.
     */
    public boolean closeCurrent() {
        if (listener != null) {
            listener.onStateChanged(true);
        }
        if (currentPanel != null) {

            if (frameTop != null) {
                currentPanel.hide(new BottomPanelRemoveListener(this));

            }

            clearSelection();

            return true;
        }
        return false;
    }

    @Override
    public boolean keepsSelection() {
        return false;
    }


    /**
     * Replaces the array without rebuilding the tabs, because setupItems reads it only when called
     * from the constructors.
     */
    public void setIconImage(final int[] iconImage) {

        this.iconImages = iconImage;

    }

    public void setIconName(final int[] iconName) {
        this.iconNames = iconName;

    }





    private SuitView suitView;
    public void setSuitView(SuitView suitView) {
        this.suitView = suitView;
    }

    public BottomPanel(Context c) {
        super(c);
        initDefaults(c);
    }

    public BottomPanel(Context c, AttributeSet a) {
        super(c, a);
        initDefaults(c);

    }

    private void initDefaults(Context c){
        iconNames = new int[]{
                R.string.suits,
                R.string.bg,
                R.string.crop,
                R.string.text_erase,
                R.string.sticker,
                R.string.text
        };

        iconImages = new int[] {
                R.mipmap.suit_icon,
                R.mipmap.background,
                R.mipmap.crop_white,
                R.mipmap.ic_erase,
                R.mipmap.ic_sticker,
                R.mipmap.ic_text
        };
        // With a non-Activity context no tabs are set up and frameTop stays null until a tab is
        // selected.
        if(c instanceof  Activity){
            setupItems((Activity) c);
        }
    }

    public BottomPanel(Context c, AttributeSet a, int d) {
        super(c, a, d);
        initDefaults(c);
    }
    private void setupItems(final Activity activity) {
        this.activity = activity;
        final List<Integer[]> items = new ArrayList<>();
        // Position i pairs iconImages[i] with iconNames[i], so iconImages must be at least as long
        // as iconNames. This order fixes the indices onTabSelected switches on; for example, index
        // 2 is the crop pair.
        for (int i = 0; i < iconNames.length; i++) {
            final Integer[] item = new Integer[]{
                    iconImages[i], iconNames[i]
            };
            items.add(item);
        }
        super.setupTabs(activity, items
        );
        // Looked up after setupTabs, and looked up again in onTabSelected if it is still null.
        frameTop = findViewById(R.id.frame_top);
    }

    @Override
    public void onTabSelected(int index) {
        Activity act;
        if(getContext() instanceof Activity) {
            act = (Activity) getContext();
        } else {
            act = null;
        }
        // replace any panel that is still showing
        if(currentPanel != null){
            if(frameTop != null) {
                frameTop.removeView(currentPanel);
            }
            currentPanel = null;
        }
        if(frameTop == null) {
            frameTop = findViewById(R.id.frame_top);
        }
        // Indices 0 to 2 build a new panel on every selection. Indices 3 to 5 leave currentPanel
        // null and cast the context to a specific activity class, so they need that activity as
        // the host.
        switch(index) {
            case 0:
                currentPanel = new SuitTabBar(act);
                frameTop.addView(currentPanel);

                break;
            case 1:
                currentPanel = new BackgroundTabBar(act);

                frameTop.addView(currentPanel);

                break;
            case 2:
                currentPanel = new CropTabBar(act);
                frameTop.addView(currentPanel);
                break;
            case 3:
                ((EditorActivity)act).openEraser();
                break;
            case 4:
                ((FramePickerActivity)act).showStickersFragment();
                break;
            case 5:
            ((FramePickerActivity)act).showAddTextFragment();
            break;


            default:
        }
        // Only panels from cases 0 to 2 reach here, and each is set to GONE before show().
        if(currentPanel != null) {
            currentPanel.setVisibility(View.GONE);
            currentPanel.show();
        }

    }


}
