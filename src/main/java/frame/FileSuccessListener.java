/*
 * Handles a finished download of the frame catalogue for FramesFragment. It reads the downloaded
 * temp file through the fragment's readAll and writes the text to the private file
 * "framefilename". Only then does it record today's day of month as the cloud reading date and
 * call loadFromCache, so the fragment parses the fresh copy. An IOException at any step stops the
 * sequence and is only printed, so no date is saved and the next view creation downloads again.
 */
package frame;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

class FileSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    final FramesFragment fragment;
    final File file;

    FileSuccessListener(FramesFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        try {
            // If getContext() or getActivity() is null, nothing is written and the reading date stays unchanged.
            if (fragment.getContext() != null && fragment.getActivity() != null) {
                String txt = fragment.readAll(new FileReader(file));
                FileOutputStream fos = FramesFragment.activity.openFileOutput("framefilename", Context.MODE_PRIVATE);
                try {
                    // getBytes uses the platform default charset, so the cache holds the text in
                    // that encoding.
                    fos.write(txt.getBytes());
                } finally {
                    // Closing in finally releases the stream even when the write throws.
                    fos.close();
                }
                fragment.saveCloudReadingDate(Calendar.getInstance().get(Calendar.DATE));
                fragment.loadFromCache();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
