package helper;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Makes the file that a camera capture is written to.
 */
public class CameraFileHelper {

    /** Creates an empty JPEG file named after the current time in the public pictures folder. */
    public static File createImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }
}
