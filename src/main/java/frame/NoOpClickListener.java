package frame;

import android.view.View;

/**
 * Click handler whose onClick does nothing.
 */
class NoOpClickListener implements View.OnClickListener {

    private final FrameFragment2.FrameInsideFragment holder ;

    NoOpClickListener(FrameFragment2.FrameInsideFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
