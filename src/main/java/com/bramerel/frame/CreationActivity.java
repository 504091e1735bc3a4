/*
 * Shows the files in the app's save directory as a grid of thumbnails. onCreate stores the
 * directory in the static folder and attaches an ImageGridAdapter to the grid. It then starts an
 * ImageScanTask, which lists the directory off the UI thread and hands each path back through
 * onProgressUpdate. The adapter keeps no list of its own: it reads and writes the activity's
 * imagePaths, so the scan task, the adapter and removeItem all share that one list. Glide decodes
 * each thumbnail only when its cell is drawn.
 */
package com.bramerel.frame;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.formalshirt.photosuit.R;

import frame.AdHelper;
import frame.ImageSaver;
import frame.ViewUtils;

import java.io.File;
import java.util.ArrayList;

public class CreationActivity extends FramePickerActivity {

    /**
     * Static so that ImageScanTask.onPreExecute can read it; onCreate sets it before the task is
     * executed.
     */
    public static File folder;
    ImageScanTask scanTask;
    ImageGridAdapter adapter;
    /**
     * The single list behind the grid. Paths are added in onProgressUpdate rather than
     * doInBackground, so only the UI thread changes it.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(this);

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and deletes
     * that row by its content URI. Only the first matching row is removed, and nothing is deleted
     * when there is no match. The file on disk is not touched here.
     */
    private void deleteFromMediaStore(java.io.File file) {
        String where = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = {file.getAbsolutePath()};
        String[] projection = {MediaStore.Images.Media._ID};

        ContentResolver cr = getContentResolver();

        Cursor c_cursor = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection,where, selectionArgs, null);

        if (c_cursor.moveToFirst()) {
            long id = c_cursor.getLong(c_cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,id);
            cr.delete(uri, null, null);
        }
        c_cursor.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_creation);


        String string = getString(R.string.app_name);
        String htmlStr = "<font color='#ffffff'>" + string + " </font>";
        getSupportActionBar().setTitle(Html.fromHtml(htmlStr));

        folder = ImageSaver.getAppDirectory(this);

        try {
            GridView grid = this.findViewById(R.id.gridview);
            adapter = new ImageGridAdapter(this);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(itemClickListener);
            grid.setOnItemLongClickListener(new FolderItemLongClickListener(this));
        } catch (Exception e) {
        }

        try {
            scanTask = new ImageScanTask(adapter);
            scanTask.execute();
        } catch (Exception e) {
        }

        AdHelper.loadBanner(this, this.findViewById(R.id.adConatiner));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists the folder on a background thread and publishes the absolute paths one at a time; the
     * adapter is changed only in the UI-thread callbacks. If listFiles returns null, because the
     * folder is missing or unreadable, the scan stops and the grid stays empty. Cancellation is
     * checked after each path is published.
     */
    public class ImageScanTask extends AsyncTask<Void,String,Void> {

        File folder;
        ImageGridAdapter adapter;

        public ImageScanTask(ImageGridAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

               File[] files = this.folder.listFiles();
                if(files==null)
                    return null;

                int count = files.length;

                for (int i = 0; i < count; ++i) {
                    File file = files[i];
                    String path = file.getAbsolutePath();
                    this.publishProgress(new String[]{path});
                    if (this.isCancelled()) {
                        return null;
                    }
                }

            } catch (Exception e) {

            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. The folder is therefore captured and
            // the old list cleared before any new path arrives.
            this.folder = CreationActivity.folder;
            this.adapter.clear();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Each publishProgress call passes exactly one path, so only the first value is read.
            this.adapter.addItem(values[0]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            this.adapter.notifyDataSetChanged();
            super.onPostExecute(aVoid);
        }


    }

    /**
     * Grid adapter over the outer activity's imagePaths; position i maps directly to
     * imagePaths.get(i).
     */
    public class ImageGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public Context context;
        private int thumbWidth;
        private int thumbHeight;

        public ImageGridAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
            // Target thumbnail size in pixels, converted from 110 x 150 dp; at a density of 2 this
            // is 220 x 300.
            this.thumbWidth = ViewUtils.dpToPx(context, 110);
            this.thumbHeight = ViewUtils.dpToPx(context, 150);
        }

        void addItem(String path) {
            CreationActivity.this.imagePaths.add(path);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return CreationActivity.this.imagePaths.size();
        }

        @Override
        public Object getItem(int i) {
            return CreationActivity.this.imagePaths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0L;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View thumbView = view;
            // Reuses the recycled cell the grid passes in and inflates a new one only when that
            // cell is null.
            if(view==null)
            {
                thumbView = inflater.inflate(R.layout.imageview_layout, null);
            }

            ImageView image = thumbView.findViewById(R.id.imageview);

            // Glide center-crops each image to the thumbnail size, so the decode is requested at
            // cell size whatever the source resolution.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().override(thumbWidth, thumbHeight);

            com.bumptech.glide.RequestBuilder<Drawable> load = com.bumptech.glide.Glide.with(CreationActivity.this).load(imagePaths.get(position));
            load.apply(options);
            load.into(image);

            return thumbView;
        }

        void clear() {
            CreationActivity.this.imagePaths.clear();
        }

        /**
         * Reads the path before removing it from the list, then deletes its MediaStore row and
         * refreshes the grid. The position must be a valid index into imagePaths.
         */
        void removeItem(int position) {
            String path = CreationActivity.this.imagePaths.get(position);
            CreationActivity.this.imagePaths.remove(position);
            CreationActivity.this.deleteFromMediaStore(new File(path));
            this.notifyDataSetChanged();
        }
    }
}
