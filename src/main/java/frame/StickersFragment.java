/*
 * Builds a tabbed sticker picker from a JSON list. onViewCreated normalises rootPath and then
 * either downloads the list or reads the cache, and parseJson fills the static pageNames and
 * pageFiles. A posted SetupAdapterRunnable then installs the pager. The nested adapter and page
 * fragments read those static fields, not their own arguments, so onCreate must set activity and
 * prefs, and parseJson must run before any page is built. Each page's grid loads every image with
 * Glide from rootPath plus its "page/file" entry.
 */
package frame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.formalshirt.photosuit.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sticker catalogue, one tab per page. Like FramesFragment, the JSON list is fetched from storage
 * at most once per day of the month and kept in the private file "stickers.txt"; otherwise that
 * file is read. A tapped sticker is loaded through FramePickerActivity.loadSticker.
 */
public class StickersFragment extends Fragment {
    static final String TAG = "StickersFragment";
    /**
     * Set in onCreate and used as the context by readLocalCache and StickerPageFragment; being
     * static, it holds the activity of whichever instance ran onCreate last.
     */
    static Activity activity;
    /** The configured sticker root, always ending in "/". Image URLs are this plus "page/file". */
    static String rootPath;
    static StickerPagerAdapter pagerAdapter;
    /**
     * Holds the day of the month of the last download under "cloudstickerreadingdate" and the
     * selected tab index under "pagestickerselecind".
     */
    private static SharedPreferences prefs;
    /**
     * Page names in order from key "1" up to total_page. Each name maps in pageFiles to its
     * entries, already prefixed with "page/". parseJson clears and refills both, and the adapters
     * read them.
     */
    private static List<String> pageNames = new ArrayList<>();
    private static Map<String, List<String>> pageFiles = new HashMap<>();

    boolean isViewCreated = false;
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        prefs = getActivity().getSharedPreferences("prefnamephotfssss", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frame_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootPath = AppPrefs.getInstance().getStickerRootPath();
        // Appending "/" makes rootPath + "page/file" a full path whether or not the configured
        // root ends with one; for example, ".../stickers" becomes ".../stickers/".
        if (!rootPath.endsWith("/")) {
            rootPath = rootPath + "/";
        }
        AdHelper.loadBanner(getContext(), view.findViewById(R.id.adConatiner));
        tabLayout = view.findViewById(R.id.mTabs);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new StickerPageChangeListener(this));
        view.findViewById(R.id.nodata).setVisibility(View.GONE);
        isViewCreated = true;
        // Calendar.DATE runs from 1 to 31, so a stored 0 never matches and forces a download. Only
        // the day is stored, so a list read on the 14th of one month counts as read again on the
        // 14th of the next.
        if (prefs.getInt("cloudstickerreadingdate", 0) != Calendar.getInstance().get(Calendar.DATE)) {
            readFirebaseStorage();
        } else {
            readLocalCache();
        }
    }

    /**
     * True only while the fragment is attached and still has a context.
     */
    boolean isFragmentReady() {
        return isAdded() && getContext() != null;
    }

    /**
     * The tab index saved by onPageSelected, or 0 when none is stored.
     */
    int getInitialPage() {
        return prefs.getInt("pagestickerselecind", 0);
    }

    void onPageSelected(int position) {
        prefs.edit().putInt("pagestickerselecind", position).apply();
    }

    /**
     * Passing 0, as the read and parse failure paths do, matches no day, so the next onViewCreated
     * downloads again.
     */
    void saveCloudReadingDate(int date) {
        prefs.edit().putInt("cloudstickerreadingdate", date).apply();
    }

    /**
     * Downloads the list into a temp file; StickerFileReadListener caches and parses it, and a
     * failure shows a toast and resets the reading date.
     */
    private void readFirebaseStorage() {
        String path = AppPrefs.getInstance().getStickerFilePath();
        // An empty configured path falls back to "stickers.txt" at the storage root.
        if (path.isEmpty()) {
            path = "stickers.txt";
        }
        try {
            File localFile = File.createTempFile("stickers", "txt");
            // The download runs asynchronously, so this method returns at once and only the two
            // listeners see the result.
            com.google.firebase.storage.FileDownloadTask task = com.google.firebase.storage.FirebaseStorage.getInstance().getReference().child(path).getFile(localFile);
            task.addOnSuccessListener(new StickerFileReadListener(this, localFile));
            task.addOnFailureListener(new StickerFailureListener(this));
        } catch (IOException e) {
            e.printStackTrace();
            readLocalCache();
        }
    }

    /**
     * A missing cache does nothing; a read error resets the reading date.
     */
    private void readLocalCache() {
        // Read from the app's private files directory.
        File file = new File(activity.getFilesDir(), "stickers.txt");
        if (file.isFile()) {
            try {
                parseJson(readAll(new FileReader(file)));
            } catch (IOException e) {
                e.printStackTrace();
                saveCloudReadingDate(0);
            }
        }
    }

    /**
     * Lines are joined without separators. The reader is closed after the last line.
     */
    String readAll(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(reader);
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            // readLine strips line ends, so the joined text loses line breaks; whitespace between
            // JSON tokens does not matter to the parser.
            sb.append(line);
        }
        bufferedReader.close();
        return sb.toString();
    }

    /**
     * Same format as FramesFragment: {"total_page": n, "files": {"1": page, ...}, "details":
     * {page: [file, ...]}}. On success SetupAdapterRunnable builds the pages; any failure resets
     * the reading date to 0.
     */
    void parseJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject files = object.getJSONObject("files");
            JSONObject details = object.getJSONObject("details");
            pageNames.clear();
            pageFiles.clear();
            // Pages are keyed "1" to "n" in files. A missing key, or a page missing from details,
            // throws and ends the loop, and the lists keep the pages added before the failure.
            for (int i = 0; i < object.getInt("total_page"); i++) {
                String pageName = files.getString("" + (i + 1));
                JSONArray names = details.getJSONArray(pageName);
                List<String> list = new ArrayList<>();
                for (int n = 0; n < names.length(); n++) {
                    // Each entry stores "page/file"; for example, page "animals" with "cat.png"
                    // gives "animals/cat.png", which getView appends to rootPath.
                    list.add(pageName + "/" + names.getString(n));
                }
                pageNames.add(pageName);
                pageFiles.put(pageName, list);
            }
            // new Handler() binds to the calling thread's looper, so parseJson must be called on a
            // thread that has one. The adapter setup then runs on a later pass of that loop, after
            // the lists are filled.
            Handler handler = new Handler();
            handler.post(new SetupAdapterRunnable(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
            saveCloudReadingDate(0);
        }
    }

    /**
     * One StickerPageFragment per page name, titled with it.
     */
    public static class StickerPagerAdapter extends FragmentPagerAdapter {

        public StickerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the index is passed, and the page fragment looks up its name in pageNames, so
            // that list must still hold the index when the page's view is created.
            Bundle bundle = new Bundle();
            bundle.putInt("posarg", position);
            Fragment fragment = new StickerPageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles and count follow the current contents of pageNames, which parseJson may
            // replace.
            return pageNames.get(position);
        }

        @Override
        public int getCount() {
            return pageNames.size();
        }
    }

    /**
     * Grid of one page's stickers; a tap goes to FrameSelectListener.
     */
    public static class StickerPageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.frame_inside_fragment, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            GridView gridView = view.findViewById(R.id.gridView_suitchild);
            // The index from getItem picks the page name, whose file list comes from pageFiles.
            String pageName = pageNames.get(getArguments().getInt("posarg"));
            gridView.setAdapter(new StickerAdapter(activity, pageName, pageFiles.get(pageName)));
            gridView.setOnItemClickListener(new FrameSelectListener());
        }
    }

    /**
     * Binds a page's sticker images, loaded from rootPath, into the grid cells.
     */
    public static class StickerAdapter extends BaseAdapter {
        private final Context context;
        private final String categoryTags;
        private final List<String> files;

        StickerAdapter(Context context, String categoryTags, List<String> files) {
            this.context = context;
            this.categoryTags = categoryTags;
            this.files = files;
        }

        /** The page name the stickers belong to. */
        public String getCategoryTags() {
            return categoryTags;
        }

        /** The sticker's "page/file" path under rootPath. */
        public String getFileName(int position) {
            return files.get(position);
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A cell is inflated only when no recycled view is passed in; the ad badge is hidden
            // once at inflation, and recycled cells keep that state.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.imageview_layout, parent, false);
                view.findViewById(R.id.ad_icon).setVisibility(View.GONE);
            }
            // Glide is bound to the application context, so the load is not tied to this screen's
            // lifecycle; rootPath plus the entry gives the image location.
            com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context.getApplicationContext()).load(rootPath + files.get(position));
            request.into(view.findViewById(R.id.imageview));
            return view;
        }
    }
}
