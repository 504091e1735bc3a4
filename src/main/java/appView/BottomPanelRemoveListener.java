package appView;

import widget.FadeLayout;

/**
 * Takes the faded-out panel out of frame_top when its hide animation ends. The panel is the one
 * open when the hide began, so a panel opened meanwhile stays.
 */
class BottomPanelRemoveListener implements FadeLayout.AnimationCallback {
    final BottomPanel panel;
    final FadeLayout hidden;

    BottomPanelRemoveListener(BottomPanel panel) {
        this.panel = panel;
        this.hidden = panel.currentPanel;
    }

    @Override
    public void onAnimationDone() {
        panel.frameTop.removeView(hidden);
        if (panel.currentPanel == hidden) {
            panel.currentPanel = null;
        }
    }
}
