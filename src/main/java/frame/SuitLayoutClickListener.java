package frame;

import android.view.View;

class SuitLayoutClickListener implements View.OnClickListener {
    final FrameFragment.SuitPageFragment fragment;

    SuitLayoutClickListener(FrameFragment.SuitPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Attached to each page's lock layout; a tap here has no effect.
     */
    @Override
    public void onClick(View view) {

    }
}
