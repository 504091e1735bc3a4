package frame;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sends the tapped entry's kind and the shared base URL to the FrameFragment2 listener. Entries of
 * kind "nativeads" never reach it.
 */
class StickerItemClickListener implements AdapterView.OnItemClickListener {

    private final FrameFragment2.FrameInsideFragment holder;

    StickerItemClickListener(FrameFragment2.FrameInsideFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FrameFragment2.FrameImageAdapter adapter = (FrameFragment2.FrameImageAdapter) parent.getAdapter();
        ItemEntry item = adapter.getFrame(position);

        if (!item.kind.equals("nativeads")) {
            if (FrameFragment2.listener != null) {
                FrameFragment2.listener.onFrameSelected(item.kind, FrameFragment2.baseUrl);
            }
        }

    }

}
