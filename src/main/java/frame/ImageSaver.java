/*
 * Writes a bitmap as a PNG into a folder named after the app on external storage, registers it
 * with the media store and tells an optional listener its path. saveBitmap builds a timestamped
 * file name and hands off to saveBitmapToPath, which does the writing and registration; both are
 * synchronized on the class so saves run one at a time.
 */
package frame;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.formalshirt.photosuit.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ImageSaver {

    /**
     * mkdir creates only the last folder and its result is not checked, so the returned File may
     * not exist if creation failed.
     */
    private static File ensureDirectory(File rootdir, String dirName) {
        File directory = new File(rootdir, dirName);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory;
    }

    public static File getAppDirectory(Context context) {
        return ensureDirectory(
                Environment.getExternalStorageDirectory(),
                getAppName(context)
        );
    }

    /**
     * Same folder as getAppDirectory, returned as a path string for building file paths.
     */
    public static String getAppDirectoryPath(Context context) {
        return ensureDirectory(
                Environment.getExternalStorageDirectory(),
                getAppName(context)
        ).getPath();
    }

    /**
     * kk is the 1–24 hour field; names change only once a second, so two saves within one second
     * get the same name and the later file overwrites the earlier.
     */
    public static String createFileName() {
        CharSequence timeStamp = DateFormat.format("yyyyMMdd_kkmmss",
                new Date());
        return "IMG_" + timeStamp + ".png";


    }

    public static String getAppName(Context context) {

        return context.getResources().getString(R.string.app_name);

    }

    /**
     * Builds "<app folder>/IMG_<timestamp>.png" and returns the saved path, or null when the file
     * cannot be opened.
     */
    public static synchronized String saveBitmap(
            Bitmap bitmap, Context context, OnImageSavedListener listener
    ) {
        String path = getAppDirectoryPath(context) + "/" + createFileName();
        return saveBitmapToPath(bitmap, path, context, listener);
    }

    public static synchronized String saveBitmapToPath(
            Bitmap bitmap, String path, Context context, OnImageSavedListener listener
    ) {


        // Taken before writing, so the media store entry records when the save started.
        long dateTaken = System.currentTimeMillis();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("SaveToStorage", "save:FileNotFoundException=> " + e.getMessage());
            // Nothing is registered or reported for a file that could not be opened.
            return null;
        }

        // Media store columns: the DATA column carries the absolute path so the gallery can find
        // the file.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        values.put(MediaStore.Images.Media.DESCRIPTION,getAppName(context)+"@");
        // File size is read from disk at this point, after compress has written into the
        // still-open stream.
        values.put(MediaStore.Images.Media.SIZE,new File(path).length());

        // Inserting the row makes the image visible to gallery apps without a media scan.
        context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // fos is always non-null here, since the open failure returned above.
        if(fos!=null) {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The listener runs last, after the file is written, registered and closed.
        if (listener != null) {
            listener.onImageSaved(path);
        }

        return path;
    }

    public interface OnImageSavedListener {
        void onImageSaved(String path);
    }

}
