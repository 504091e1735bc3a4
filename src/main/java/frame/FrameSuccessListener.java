/*
 * Handles a finished download of the background catalogue for BackgroundsFragment. It reads the
 * temp file through readText, rewrites the private file "bggfi" that readLocalCache parses, then
 * saves today's day of month and reloads from that cache. The date is saved only after the write
 * succeeds. If reading or writing throws an IOException, the exception is printed and nothing is
 * saved, so the fragment keeps its current pages and downloads again on the next view creation.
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

class FrameSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    final BackgroundsFragment frame;
    final File file;

    FrameSuccessListener(BackgroundsFragment frame, File file) {
        this.frame = frame;
        this.file = file;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
        try {
            // If getContext() or getActivity() is null, nothing is written and the reading date stays unchanged.
            if (frame.getContext() != null && frame.getActivity() != null) {
                String txt = frame.readText(new FileReader(file));
                FileOutputStream fos = BackgroundsFragment.activity.openFileOutput("bggfi", Context.MODE_PRIVATE);
                try {
                    // getBytes uses the platform default charset, and FileReader reads the cache
                    // back with the same default.
                    fos.write(txt.getBytes());
                } finally {
                    fos.close();
                }
                // This day of month is what onViewCreated compares with today's to skip a second
                // download that day.
                frame.saveReadingDate(Calendar.getInstance().get(Calendar.DATE));
                frame.readLocalCache();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
