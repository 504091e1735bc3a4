/*
 * A click listener whose click handler does nothing, built with a FramePageFragment reference it
 * keeps.
 */
package frame;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    private final FramesFragment.FramePageFragment holder ;

    NoOpClickListener(FramesFragment.FramePageFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
