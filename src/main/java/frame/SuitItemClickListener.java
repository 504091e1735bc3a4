package frame;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the tapped item's path and baseUrl to the shared listener. Ad cells and a null listener
 * are ignored.
 */
class SuitItemClickListener implements AdapterView.OnItemClickListener {
    final FrameFragment.SuitPageFragment fragment;

    SuitItemClickListener(FrameFragment.SuitPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ItemEntry item = ((FrameFragment.ImageAdapter) adapterView.getAdapter()).getSuit(i);
        if (!item.kind.equals("nativeads")) {
            if (FrameFragment.listener != null) {
                FrameFragment.listener.onSelected(item.kind, FrameFragment.baseUrl);
            }
        }
    }
}
