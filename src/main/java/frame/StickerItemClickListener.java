package frame;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sends the tapped entry's kind and the shared base URL to the FrameFragment2 listener. Entries of
 * kind "nativeads" never reach it.
 */
class StickerItemClickListener implements AdapterView.OnItemClickListener {

    private final FrameFragment2.StickerAdapterHolder holder;

    StickerItemClickListener(FrameFragment2.StickerAdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FrameFragment2.ItemAdapter adapter = (FrameFragment2.ItemAdapter) parent.getAdapter();
        ItemEntry item = adapter.getEntry(position);

        if (!item.kind.equals("nativeads")) {
            if (FrameFragment2.listener != null) {
                FrameFragment2.listener.onStickerSelected(item.kind, FrameFragment2.baseUrl);
            }
        }

    }

}
