/*
 * Shows a catalogue of frame images as tabs, one tab per page. The catalogue is a JSON file,
 * either downloaded from Firebase Storage or read from a cached copy in the app files dir. It is
 * parsed into the static pageNames and pageFiles, which FramePagerAdapter and FramePageFragment
 * read to build tabs and grids. Each grid mixes frame paths with "nativeads" slots, and
 * FrameImageAdapter loads each frame with Glide from baseUrl plus its path. The nested classes
 * share static fields (prefs, activity, listener, baseUrl), so onCreate must run before any view
 * is built.
 */
package frame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.formalshirt.photosuit.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FramesFragment extends Fragment {
    static final String TAG = "z";
    /**
     * When non-null, its size is the number of ad slots added to each page's grid, on top of that
     * page's frame files.
     */
    private static ArrayList<String> nativeAdIds;
    /**
     * Static, so the listener given to the last newInstance call is the one seen by every
     * instance.
     */
    static FramesFragment.FrameSelectListener listener;
    /**
     * Overwritten by each FramePageFragment as its view is built; the adapter keeps its own
     * reference to the array it was given.
     */
    private static ItemEntry[] frameItems;
    /**
     * Assigned in onCreate; nested fragments and adapters read it statically, so they depend on
     * onCreate having run first.
     */
    private static SharedPreferences prefs;
    static Activity activity;
    private TabLayout tabLayout;

    private ViewPager viewPager;
    FramePagerAdapter pagerAdapter;
    public static com.google.firebase.storage.StorageReference storage;
    private com.google.firebase.storage.FirebaseStorage storageInstance = com.google.firebase.storage.FirebaseStorage.getInstance();

    /**
     * Order here is tab order. Entries are keys of pageFiles.
     */
    private static List<String> pageNames = new ArrayList<>();
    /**
     * Maps a page name to paths of the form "page/file"; parseJson replaces it together with
     * pageNames.
     */
    private static Map<String, List<String>> pageFiles = new HashMap<>();
    /**
     * Replaced in onViewCreated by the configured frame path, always with a trailing "/".
     */
    static String baseUrl = "hghghd";

    private TextView noDataView;
    /**
     * Set by updatePager: true once tabs were built from at least one page.
     */
    private boolean hasPages = false;

    /**
     * Holds the selected tab index that updatePager restores; apply writes asynchronously.
     */
    void saveFramePosition(int ind) {
        prefs.edit().putInt("pageframeselecind", ind).apply();
    }

    /**
     * Holds the day of month (1 to 31) of the last fetch. The default 0 never equals such a day,
     * so a first launch always fetches.
     */
    private int getCloudReadingDate() {
        return prefs.getInt("cloudframereadingdate", 0);
    }


    private int getFramePosition() {
        return prefs.getInt("pageframeselecind", 0);
    }

    private void refreshPages() {
        updatePager();
    }

    private void updatePager() {

        // Tabs are built for one or more pages. With none, hasPages is false and noDataView shows.
        if (isAdded() && getContext() != null && pageNames.size() > 0) {
            // The first call creates the adapter and links tabs to the pager; later calls only
            // notify it, so the existing tab setup is reused.
            if (pagerAdapter == null) {
                pagerAdapter = new FramePagerAdapter(getSupportChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                // Both the tab strip and the pager are moved to the saved index so they agree.
                tabLayout.setScrollPosition(getFramePosition(), 0f, true);
                viewPager.setCurrentItem(getFramePosition());
            } else {
                pagerAdapter.notifyDataSetChanged();
                tabLayout.setScrollPosition(getFramePosition(), 0f, true);
                viewPager.setCurrentItem(getFramePosition());
            }
            hasPages = true;
            noDataView.setVisibility(View.GONE);
        } else {
            hasPages = false;
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Starts an asynchronous download and hands the temp file to the success listener. The cached
     * catalogue is loaded right away, without waiting for the download.
     */
    private void loadFromFirebase() {
        storage = storageInstance.getReference();
        String fileName = AppPrefs.getInstance().getFrameFilePath();

        // An empty configured path falls back to the default catalogue name.
        if (fileName.isEmpty()) {
            fileName = "frame.txt";
        }
        com.google.firebase.storage.StorageReference storageRef = storage.child(fileName);
        try {
            final File localFile = File.createTempFile("frame", "txt");
            com.google.firebase.storage.FileDownloadTask task = storageRef.getFile(localFile);
            task.addOnSuccessListener(new FileSuccessListener(this, localFile));
            // A failed download goes to the failure listener; the cache load below still runs.
            task.addOnFailureListener(new ReadFailureListener(this));
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "FrameFragment.readFirebaseStorage IOException" + e.getMessage());
            loadFromCache();
        }
        loadFromCache();
    }

    /**
     * Reads the catalogue from "framefilename" in the app files dir. A missing file shows the pages
     * held, or no data. A read error resets the reading date, so the next setup fetches again.
     */
    final void loadFromCache() {

        String fileName = "framefilename";
        // Uses the static activity set in onCreate to locate the files dir.
        File fi = new File(activity.getFilesDir(), fileName);
        if (fi.isFile() && fi.exists()) {
            try {
                // readAll drops line breaks, which does not change the meaning of JSON.
                String jsonString = readAll(new FileReader(fi));
                parseJson(jsonString);
            } catch (IOException e) {
                e.printStackTrace();
                saveCloudReadingDate(0);
                refreshPages();
            }
        } else {
            refreshPages();
        }
    }


    public static Fragment newInstance(FramesFragment.FrameSelectListener listener) {
        FramesFragment.listener = listener;
        return new FramesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored statically for the nested page fragments and adapters, which have no other
        // reference to this fragment.
        activity = getActivity();
        prefs = getActivity().getSharedPreferences("prefnamephotfssss", Context.MODE_PRIVATE);
    }

    /**
     * Expects {"total_page": n, "files": {"1": page, ...}, "details": {page: [file, ...]}}. For
     * example, total_page 1, files {"1": "wedding"}, details {"wedding": ["a.png"]} gives
     * pageFiles wedding -> ["wedding/a.png"]. Any failure resets the reading date to 0 and leaves
     * the lists as they were.
     */
    private void parseJson(String s) {
        try {
            try {
                JSONObject object = new JSONObject(s);

                // The files object must hold keys "1" to "total_page"; a missing key makes
                // getString throw JSONException and aborts the whole parse.
                int count = object.getInt("total_page");
                List<String> names = new ArrayList<>();


                JSONObject fileFolderJson = object.getJSONObject("files");


                // For example, total_page 2 reads files["1"] and files["2"], in that order, which
                // becomes the tab order.
                for (int i = 0; i < count; i++) {
                    String f = "" + (i + 1);
                    String fileName = fileFolderJson.getString(f);
                    names.add(fileName);
                }

                Map<String, List<String>> files = new HashMap<>();

                JSONObject detailsJson = object.getJSONObject("details");
                Iterator<String> it = names.iterator();
                while (it.hasNext()) {
                    String pageName = it.next();
                    ArrayList<String> fileList = new ArrayList<>();
                    // Every listed page needs an array in details; otherwise getJSONArray throws
                    // and nothing is replaced.
                    JSONArray fileJson = detailsJson.getJSONArray(pageName);

                    for (int i = 0; i < fileJson.length(); i++) {
                        String fileName = pageName + "/" + fileJson.getString(i);
                        fileList.add(fileName);
                    }
                    files.put(pageName, fileList);
                }
                // The shared lists are replaced only after the whole document has parsed, so a
                // partial catalogue is never shown.
                pageNames.clear();
                pageNames.addAll(names);
                pageFiles.clear();
                pageFiles.putAll(files);
                refreshPages();

            } catch (JSONException e) {
                e.printStackTrace();
                saveCloudReadingDate(0);
                refreshPages();
            }
        } catch (Exception e) {
            e.printStackTrace();
            saveCloudReadingDate(0);
            Log.i("FrameFragment", "Exception:" + e.getMessage());

        }
    }


    void saveCloudReadingDate(int d) {
        prefs.edit().putInt("cloudframereadingdate", d).apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frame_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For example, a frame path "frames" becomes "frames/", and a page file "wedding/a.png"
        // then loads from "frames/wedding/a.png".
        baseUrl = AppPrefs.getInstance().getFramePath();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        AdHelper.loadBanner(getContext(), view.findViewById(R.id.adConatiner));
        tabLayout = view.findViewById(R.id.mTabs);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        noDataView = view.findViewById(R.id.nodata);
        // Hidden until updatePager decides whether any pages exist.
        noDataView.setVisibility(View.GONE);
        // The frame list is fetched from storage at most once per day of the month; otherwise the cached copy is used.
        if (getCloudReadingDate() != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            loadFromFirebase();
        } else {
            loadFromCache();
        }
    }

    /**
     * Joins every line with no separator and closes the reader after the last line.
     */
    String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(rd);
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        bufferedReader.close();
        return sb.toString();
    }


    /**
     * Reads the static pageNames, so the tab count and titles follow the last successful parse.
     */
    public static class FramePagerAdapter extends FragmentPagerAdapter {


        public FramePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Stored 1-based and decremented in FramePageFragment. For example, tab 0 stores 1,
            // which reads back as index 0.
            bundle.putInt("posarg", position + 1);
            Fragment fg = new FramesFragment.FramePageFragment();
            fg.setArguments(bundle);
            return fg;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageNames.get(position);
        }


        @Override
        public int getCount() {
            return pageNames.size();
        }
    }


    /**
     * One grid of frames for one tab. It recovers its page index from the "posarg" argument set by
     * FramePagerAdapter.
     */
    public static class FramePageFragment extends Fragment {

        private int position = 0;

        @Override
        public View onCreateView(LayoutInflater inflater,
                      ViewGroup container,
                      Bundle savedInstanceState) {

            return inflater.inflate(R.layout.frame_inside_fragment, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            GridView gridView = view.findViewById(R.id.gridView_suitchild);
            RelativeLayout rel = view.findViewById(R.id.imageView_layout_suit);
            position = getArguments().getInt("posarg");
            position--;
            // The page index must still be valid in pageNames when the view is built.
            final String pageName = pageNames.get(position);
            List<String> files = pageFiles.get(pageName);
            if (nativeAdIds != null) {
                // Sized to hold every file and every ad, so the loop below fills each slot.
                frameItems = new ItemEntry[files.size() + nativeAdIds.size()];
            } else {
                frameItems = new ItemEntry[files.size()];
            }
            Random rand = new Random();
            ItemEntry newAdEntry;
            // Native ad slots are interleaved among the frame files at a random interval of 3 to 5.
            int ranRepFactor = rand.nextInt(3) + 3;
            int fileInd = 0;
            int adInd = 0;
            for (int i = 0; i < frameItems.length; i++) {
                newAdEntry = new ItemEntry();
                // Example with factor 3, 5 files and 2 ads (7 slots): file, file, file, ad, file,
                // file, ad. When the files run out first, the third branch puts the remaining ads
                // at the end. The array length equals files plus ads, so every slot gets an entry.
                if ((i != 0) && (i % ranRepFactor == 0) && (nativeAdIds != null) && (adInd < nativeAdIds.size())) {
                    newAdEntry.kind = "nativeads";
                    frameItems[i] = newAdEntry;
                    adInd++;
                } else if (fileInd < files.size()) {
                    newAdEntry.kind = files.get(fileInd++);
                    frameItems[i] = newAdEntry;
                } else if ((nativeAdIds != null) && (adInd < nativeAdIds.size())) {
                    newAdEntry.kind = "nativeads";
                    frameItems[i] = newAdEntry;
                    adInd++;
                }
            }
            // The static activity serves as the adapter context for inflation and dp conversion.
            FramesFragment.FrameImageAdapter adapter = new FramesFragment.FrameImageAdapter(activity, frameItems);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new StickerItemClickListener(this));
            boolean isSuitLocked = prefs.getBoolean("suitlockPos" + position, true);
            final int pos = position;

            rel.setOnClickListener(new NoOpClickListener(this));
        }
    }


    /**
     * Receives the chosen page name and file name.
     */
    public interface FrameSelectListener {
        void onFrameSelected(String pageName, String fileName);
    }


    /**
     * Grid adapter over ItemEntry kinds. getItem returns only the position, so callers use
     * getFrame to get the entry.
     */
    public static class FrameImageAdapter extends BaseAdapter {
        private int itemHeight;
        private int itemWidth;
        private Context context;
        ItemEntry[] items;

        class ViewHolder {
            public ImageView image;
            public TextView adIcon;
        }

        public FrameImageAdapter(Context context, ItemEntry[] entries) {
            this.context = context;
            items = entries;
            // Cells are 110 by 150 dp. The same size is passed to Glide as an override, so decoded
            // bitmaps match the cell.
            itemWidth = ViewUtils.dpToPx(context, 110);
            itemHeight = ViewUtils.dpToPx(context, 150);
        }

        public ItemEntry getFrame(int index) {
            return items[index];
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            FramesFragment.FrameImageAdapter.ViewHolder h;
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // New views are inflated and sized once, and their holder is kept in the tag; recycled
            // views reuse the holder.
            if (view == null) {
                view = li.inflate(R.layout.imageview_layout, null);
                h = new FramesFragment.FrameImageAdapter.ViewHolder();
                RelativeLayout rel = view.findViewById(R.id.rel_img_parent);
                int resizeImgWidthPx = ViewUtils.dpToPx(context, 110);
                int resizeImgHeightPx = ViewUtils.dpToPx(context, 150);
                // The cast requires the parent of rel_img_parent in the layout to be a
                // LinearLayout; any other parent throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rel.getLayoutParams();
                layoutParams.width = resizeImgWidthPx;
                layoutParams.height = resizeImgHeightPx;
                rel.setLayoutParams(layoutParams);
                h.image = view.findViewById(R.id.imageview);
                h.adIcon = view.findViewById(R.id.ad_icon);
                view.setTag(h);
            } else {
                h = (FramesFragment.FrameImageAdapter.ViewHolder) view.getTag();
            }
            try {
                com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().centerCrop().override(itemWidth, itemHeight);
                // Only frame entries load an image and hide the ad icon. "nativeads" entries clear
                // the image and show the ad icon.
                if (!items[position].kind.equals("nativeads")) {
                    // The application context ties the request to the app lifecycle, not to this
                    // fragment's.
                    com.bumptech.glide.RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(activity.getApplicationContext()).load(baseUrl + items[position].kind);
                    builder.apply(requestOptions);
                    builder.into(h.image);
                    h.adIcon.setVisibility(View.GONE);
                } else {
                    // Clearing the image stops a recycled cell from still showing an earlier
                    // frame.
                    h.image.setImageDrawable(null);
                    h.adIcon.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                // A failure here is only logged, and the view is still returned, perhaps with
                // stale content.
                Log.d(TAG, "FrameFragment.ImageAdapter getViewException" + ex.getMessage());
            }
            return view;
        }

    }
}
