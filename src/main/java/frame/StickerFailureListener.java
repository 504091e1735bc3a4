/*
 * On a failed sticker-list download, logs and shows the error, then stores 0 as the cloud reading
 * day on the fragment, clearing the saved reading date.
 */
package frame;

import android.util.Log;
import android.widget.Toast;

class StickerFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    final StickersFragment stickers;

    StickerFailureListener(StickersFragment stickers) {
        this.stickers = stickers;
    }

    @Override
    public void onFailure(Exception e) {


        Log.d(StickersFragment.TAG,"StickersFragment.readFirebaseStorage Failure Exception"+e.getMessage());
        // Showing the toast can throw, for example with no activity context; catching it lets the
        // date reset below still run.
        try {
            Toast.makeText(StickersFragment.activity, "OnFailure.Exception:" + e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception ignored){}

        /*Reset the saved reading date*/
        stickers.saveCloudReadingDate(0);

    }

}
