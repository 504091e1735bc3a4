package frame;

import android.util.Log;

import b.d.b.a.e.f_2;

class ReadFailureListener implements f_2 {
    final FrameFragment2 fragment;

    ReadFailureListener(FrameFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Exception e) {
        // Only logs and calls loadFromCache. No reading date is saved on failure.
        Log.d(FrameFragment2.TAG, "FrameFragment.readFirebaseStorage Failure Exception" + e.getMessage());
        fragment.loadFromCache();
    }
}
