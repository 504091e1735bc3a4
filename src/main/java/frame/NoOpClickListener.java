package frame;

import android.view.View;

/**
 * Click handler whose onClick does nothing.
 */
class NoOpClickListener implements View.OnClickListener {

    private final FrameFragment2.StickerAdapterHolder holder ;

    NoOpClickListener(FrameFragment2.StickerAdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
