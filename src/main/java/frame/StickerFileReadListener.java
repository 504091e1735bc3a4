package frame;

import android.content.Context;

import com.waterfall.photoframes.MyCustomApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

/**
 * On success, copies the downloaded text into the private "stickers.txt", records the day, and
 * parses it.
 */
class StickerFileReadListener implements com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot> {

    final StickersFragment stickers;
    final File file;

    StickerFileReadListener(StickersFragment stickers, File file) {
        this.stickers = stickers;
        this.file = file;
    }

    @Override
    public void onSuccess(com.google.firebase.storage.FileDownloadTask.TaskSnapshot documentSnapshot) {


        try {

            // When the fragment is detached or has no view, nothing is written and the date stays
            // unchanged.
            if(stickers.getActivity() != null && stickers.getView() !=null){

                FileReader fileReader = new FileReader(file);
                String data = stickers.readAll(fileReader);

                //Store the downloaded text in the app's private file
                FileOutputStream fos = MyCustomApplication.getInstance().openFileOutput("stickers.txt", Context.MODE_PRIVATE);
                // getBytes uses the platform default charset.
                fos.write(data.getBytes());
                fos.close();

                //Set cloud reading date before parsing, so that a parse error resets it
                stickers.saveCloudReadingDate(Calendar.getInstance().get(Calendar.DATE));

                stickers.parseJson(data);

            }

        } catch (IOException e) {e.printStackTrace();}

    }

}
