package frame;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Serves the suit catalogue or the background catalogue.
 */
class ReadFailureListener implements OnFailureListener {
    final FramesFragment fragment;
    final BackgroundsFragment bgFragment;

    ReadFailureListener(FramesFragment fragment) {
        this.fragment = fragment;
        this.bgFragment = null;
    }

    ReadFailureListener(BackgroundsFragment fragment) {
        this.fragment = null;
        this.bgFragment = fragment;
    }

    @Override
    public void onFailure(Exception e) {
        // Only logs and reads the cache. No reading date is saved on failure.
        Log.d(FramesFragment.TAG, "FrameFragment.readFirebaseStorage Failure Exception" + e.getMessage());
        if (fragment != null) {
            fragment.loadFromCache();
        } else {
            bgFragment.readLocalCache();
        }
    }
}
