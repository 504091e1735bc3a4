package appView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import bitmaputil.EditorSettings;

import com.bramerel.frame.FeatureEraserActivity;
import com.bramerel.frame.FeatureEraserActivity.EraserMode;
import com.formalshirt.photosuit.R;

import widget.BaseTabBar;
import widget.EraseOptionsPanel;
import widget.FadeLayout;
import widget.MagicOptionsPanel;

import java.util.Arrays;

/**
 * Bottom bar of the eraser with the auto, erase, restore and zoom buttons. Each sets the
 * eraser's mode and shows its options in frame_top: threshold and offset for auto, brush size and
 * offset for erase and restore, none for zoom.
 */
public class EraseBottomView extends BaseTabBar<Integer[]> {

    private final FrameLayout frameTop;
    private FadeLayout currentPanel;
    private EditorSettings eraseView;

    public EraseBottomView(Context c, AttributeSet a) {
        super(c, a);
        frameTop = findViewById(R.id.frame_top);
        setupTabs((Activity) c, Arrays.asList(new Integer[]{R.mipmap.ic_auto, R.string.mode_auto},
                new Integer[]{R.mipmap.ic_erase, R.string.text_erase},
                new Integer[]{R.mipmap.ic_restore, R.string.mode_restore},
                new Integer[]{R.mipmap.ic_zoom, R.string.mode_zoom}));
    }

    public void setEraseView(EditorSettings eraseView) {
        this.eraseView = eraseView;
    }

    /**
     * Takes the open options panel out of frame_top. Returns false when none is open.
     */
    public boolean dismissPanel() {
        if (currentPanel == null) {
            return false;
        }
        frameTop.removeView(currentPanel);
        currentPanel = null;
        return true;
    }

    @Override
    public void onTabSelected(int index) {
        EraserMode mode = EraserMode.values()[index];
        ((FeatureEraserActivity) getContext()).setMode(mode);
        dismissPanel();
        if (mode == EraserMode.AUTO) {
            currentPanel = new EraseOptionsPanel(getContext(), eraseView);
        } else if (mode != EraserMode.ZOOM) {
            currentPanel = new MagicOptionsPanel(getContext(), eraseView);
        }
        if (currentPanel != null) {
            frameTop.addView(currentPanel);
        }
    }
}
