package frame;

import android.content.Context;

import b.d.b.a.e.g_2;
import com.google.firebase.f.c_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

/**
 * Runs when the download into the temp file completes. It copies the text into the private
 * "framefilename" file, stamps the day of month, then reloads from that cache.
 */
class FileSuccessListener implements g_2<c_2.a_2> {
    final FrameFragment2 fragment;
    final File file;

    FileSuccessListener(FrameFragment2 fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void a(c_2.a_2 taskSnapshot) {
        try {
            // If getContext() or getActivity() is null, nothing is written and the reading date stays unchanged.
            if (fragment.getContext() != null && fragment.getActivity() != null) {
                String txt = fragment.readAll(new FileReader(file));
                FileOutputStream fos = FrameFragment2.activity.openFileOutput("framefilename", Context.MODE_PRIVATE);
                try {
                    fos.write(txt.getBytes());
                } finally {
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
