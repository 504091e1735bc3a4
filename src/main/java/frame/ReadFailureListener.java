package frame;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Serves the suit catalogue or the background catalogue.
 */
class ReadFailureListener implements OnFailureListener {
    final FrameFragment2 fragment;
    final FrameFragment bgFragment;

    ReadFailureListener(FrameFragment2 fragment) {
        this.fragment = fragment;
        this.bgFragment = null;
    }

    ReadFailureListener(FrameFragment fragment) {
        this.fragment = null;
        this.bgFragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        // Only logs and reads the cache. No reading date is saved on failure.
        Log.d(FrameFragment2.TAG, "FrameFragment.readFirebaseStorage Failure Exception" + e.getMessage());
        if (fragment != null) {
            fragment.loadFromCache();
        } else {
            bgFragment.readLocalCache();
        }
    }
}
