/*
 * Builds the adjust screen's five tabs and acts on each choice: the background and crop tabs put a
 * fading panel into frame_top, while erase, sticker and text call methods on the hosting
 * SuitEditorAdjActivity. The constructor's context must be an Activity and onTabSelected's a
 * SuitEditorAdjActivity, since both are cast. currentPanel tracks the panel in frame_top.
 * dismissPanel fades it out before removing it, while onTabSelected removes it at once.
 */
package appView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bramerel.frame.FeatureEraserActivity;
import com.bramerel.frame.SuitEditorAdjActivity;
import com.formalshirt.photosuit.R;

import widget.BackgroundTabBar;
import widget.BaseTabBar;
import widget.CropTabBar;
import widget.FadeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel of the adjust screen: backgrounds and crop open a panel in frame_top, erase opens
 * the eraser, sticker and text open their fragments.
 */
public class SuitEditAdjBottomPanel extends BaseTabBar<Integer[]> {

    /**
     * The panel now in frame_top, or null when none is open.
     */
    private FadeLayout currentPanel;
    private FrameLayout frameTop;

    public SuitEditAdjBottomPanel(Context c, AttributeSet a) {
        super(c, a);
        frameTop = findViewById(R.id.frame_top);
        // Names and icons pair up by index; the loop runs over names.length, so icons must be at
        // least as long.
        int[] names = {R.string.bg, R.string.crop, R.string.text_erase, R.string.sticker, R.string.text};
        int[] icons = {R.mipmap.background, R.mipmap.crop_white, R.mipmap.ic_erase, R.mipmap.ic_sticker, R.mipmap.ic_text};
        List<Integer[]> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            items.add(new Integer[]{icons[i], names[i]});
        }
        setupTabs((Activity) c, items);
    }

    @Override
    public boolean keepsSelection() {
        return false;
    }

    /**
     * Fades the open panel out and takes it out of frame_top. Returns false when none is open.
     */
    public boolean dismissPanel() {
        if (currentPanel == null) {
            return false;
        }
        // The panel is captured so the callback removes the one being hidden, even if a tab has
        // set a new currentPanel in the meantime.
        final FadeLayout panel = currentPanel;
        panel.hide(new FadeLayout.AnimationCallback() {
            @Override
            public void onAnimationDone() {
                frameTop.removeView(panel);
                // Clears the field only if no newer panel has replaced it, so a panel opened
                // during the fade stays tracked.
                if (currentPanel == panel) {
                    currentPanel = null;
                }
            }
        });
        return true;
    }

    @Override
    public void onTabSelected(int index) {
        SuitEditorAdjActivity act = (SuitEditorAdjActivity) getContext();
        // A panel still showing is replaced, so frame_top holds at most one.
        frameTop.removeView(currentPanel);
        currentPanel = null;
        // Cases 2 to 4 leave currentPanel null, so nothing is added to frame_top; any other index
        // does nothing.
        switch (index) {
            case 0:
                currentPanel = new BackgroundTabBar(act);
                break;
            case 1:
                currentPanel = new CropTabBar(act);
                break;
            case 2:
                act.openTool(FeatureEraserActivity.class);
                break;
            case 3:
                act.showStickersFragment();
                break;
            case 4:
                act.showAddTextFragment();
                break;
        }
        // The new panel is added as GONE and then passed to show().
        if (currentPanel != null) {
            frameTop.addView(currentPanel);
            currentPanel.setVisibility(GONE);
            currentPanel.show();
        }
    }
}
