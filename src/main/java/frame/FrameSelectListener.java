/*
 * Handles taps in a sticker grid by handing the tapped file name and the shared sticker root path
 * to the hosting FramePickerActivity.
 */
package frame;

import android.view.View;
import android.widget.AdapterView;

import com.bramerel.frame.FramePickerActivity;

final class FrameSelectListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The grid's adapter must be a StickerAdapter, or this cast throws.
        StickersFragment.StickerAdapter adapter = (StickersFragment.StickerAdapter) parent.getAdapter();
        // Both branches make the same call, so the "llcl" tag does not change the result.
        if(adapter.getCategoryTags().contains("llcl")){

            String fileName = adapter.getFileName(position);
            ((FramePickerActivity)StickersFragment.activity).loadSticker(fileName,StickersFragment.rootPath);

        } else {

            String fileName = adapter.getFileName(position);
            ((FramePickerActivity)StickersFragment.activity).loadSticker(fileName,StickersFragment.rootPath);
        }





    }

}
