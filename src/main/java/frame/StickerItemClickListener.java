package frame;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sends the tapped entry's kind and the shared base URL to the FramesFragment listener. Entries of
 * kind "nativeads" never reach it.
 */
class StickerItemClickListener implements AdapterView.OnItemClickListener {

    private final FramesFragment.FramePageFragment holder;

    StickerItemClickListener(FramesFragment.FramePageFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FramesFragment.FrameImageAdapter adapter = (FramesFragment.FrameImageAdapter) parent.getAdapter();
        ItemEntry item = adapter.getFrame(position);

        if (!item.kind.equals("nativeads")) {
            if (FramesFragment.listener != null) {
                FramesFragment.listener.onFrameSelected(item.kind, FramesFragment.baseUrl);
            }
        }

    }

}
