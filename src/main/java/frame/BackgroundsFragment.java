/*
 * Shows a tabbed catalogue of background images whose page list comes from a JSON file. When the
 * stored day of month differs from today's, it downloads the JSON from Firebase Storage, and the
 * success listener copies it into the private file "bggfi". readLocalCache parses that file into
 * the static pageNames and pageFiles. setupPager then builds a ViewPager with one
 * BackgroundPageFragment per page, and each page lays out image paths and ad entries in a grid
 * whose ImageAdapter loads baseUrl plus the path through Glide. The day and the selected tab index
 * persist in SharedPreferences held in static fields.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.formalshirt.photosuit.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.FileDownloadTask;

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
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundsFragment extends Fragment {
    static final String TAG = "p";
    /**
     * Replaced in onViewCreated by the configured root with a trailing slash. Item paths are
     * appended to it to form image URLs.
     */
    static String baseUrl = "hghghd";
    /**
     * Root reference of the default bucket, set in readFirebaseStorage before any child path is
     * resolved from it.
     */
    public static StorageReference storage;
    /**
     * Static, so the listener given to newInstance is shared by every instance, and a later
     * newInstance call replaces it.
     */
    static SelectionListener listener;
    BackgroundPagerAdapter pagerAdapter;
    /**
     * Captured in onCreate. Static nested classes and FrameSuccessListener use it for the files
     * directory, the Glide context and the grid adapter, so it is null until the first onCreate.
     */
    static Activity activity;

    private FirebaseStorage firebase;
    /**
     * True while the pager shows at least one page, false while the no-data view shows. Only
     * setupPager writes it.
     */
    private boolean dataLoaded;

    /**
     * Set in onCreate. The page fragments also read per-page flags from it.
     */
    private static SharedPreferences prefs;
    private TabLayout tabs;

    /**
     * These fields are static, so every instance and every BackgroundPageFragment shares them. parseJson
     * clears and refills them.
     */
    private static List<String> pageNames = new ArrayList<>();
    private static Map<String, List<String>> pageFiles = new HashMap<>();
    /**
     * Reassigned by every BackgroundPageFragment.onViewCreated. Each ImageAdapter keeps its own
     * reference to the array it was given.
     */
    private static ItemEntry[] suits;
    private ViewPager viewPager;
    private TextView noDataView;
    /**
     * When null, pages hold only images. Otherwise its size is the number of ad entries added to
     * each page.
     */
    private static ArrayList<String> adSlots;

    public BackgroundsFragment() {
        this.firebase = FirebaseStorage.getInstance();
        this.dataLoaded = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        prefs = getActivity().getSharedPreferences("prefnamephotfssss", Context.MODE_PRIVATE);
    }

    public interface SelectionListener {
        public void onSelected(String file, String baseUrl);
    }

    /**
     * The listener is stored statically before the fragment is created, because the fragment takes
     * no constructor arguments.
     */
    public static Fragment newInstance(SelectionListener listener) {
        BackgroundsFragment.listener = listener;
        return new BackgroundsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frame_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Example: a root of "bg" becomes "bg/", so the item "suits/a.png" is loaded from
        // "bg/suits/a.png".
        baseUrl = AppPrefs.getInstance().getBgRootPath();
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        AdHelper.loadBanner(getContext(), view.findViewById(R.id.adConatiner));

        tabs = view.findViewById(R.id.mTabs);
        viewPager = view.findViewById(R.id.view_pager);
        // Persists each newly selected tab through savePageIndex, so the same tab is restored on
        // the next load.
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        noDataView = view.findViewById(R.id.nodata);
        noDataView.setVisibility(View.GONE);
        // Download from Firebase once per day of month, otherwise use the cached file
        if (getReadingDate() != Calendar.getInstance().get(Calendar.DATE)) {
            // The stored date is 0 on first run or after a failed parse, and a day of month is 1
            // to 31, so those cases always download.
            readFirebaseStorage();
        } else {
            readLocalCache();
        }
    }

    /**
     * Lines are joined without separators, so newlines are dropped. JSON stays valid because line
     * breaks outside strings are only whitespace.
     */
    String readText(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader buf = new BufferedReader(reader);
        String line;
        while ((line = buf.readLine()) != null) {
            sb.append(line);
        }
        buf.close();
        String text = sb.toString();
        return text;
    }

    /**
     * The download is asynchronous. The method does not wait for it and shows the existing cache
     * at once. The success listener later rewrites the cache and reloads it, and the failure
     * listener reloads the cache.
     */
    private void readFirebaseStorage() {
        storage = firebase.getReference();
        String path = AppPrefs.getInstance().getBgFilePath();
        // An empty configured path falls back to "bg.txt" in the bucket root.
        if (path.isEmpty()) {
            path = "bg.txt";
        }
        StorageReference bgRef = storage.child(path);

        try {
            final File localFile = File.createTempFile("bgg", "txt");
            FileDownloadTask task = bgRef.getFile(localFile);
            task.addOnSuccessListener(new FrameSuccessListener(this, localFile));
            task.addOnFailureListener(new ReadFailureListener(this));
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "FrameFragment.readFirebaseStorage IOException" + e.getMessage());
            readLocalCache();
        }
        readLocalCache();
    }

    void readLocalCache() {
        // This is the file FrameSuccessListener writes after a successful download.
        File source = new File(activity.getFilesDir(), "bggfi");
        // A missing cache leaves the reading date as it is. Without a parse, the pages held show, or
        // no data.
        if (source.isFile() && source.exists()) {
            try {
                String text = readText(new FileReader(source));
                parseJson(text);
            } catch (IOException e) {
                e.printStackTrace();
                // Resetting the date to 0 forces a download the next time the view is created.
                saveReadingDate(0);
                onDataLoaded();
            }
        } else {
            onDataLoaded();
        }
    }

    /**
     * Holds a day of month from 1 to 31, or 0 to make the next view creation download again.
     */
    void saveReadingDate(int date) {
        prefs.edit().putInt("bggreadingdate", date).apply();
    }

    private int getReadingDate() {
        return prefs.getInt("bggreadingdate", 0);
    }

    /**
     * Called by PageChangeListener on each selection. setupPager reads the value back to restore
     * the tab.
     */
    void savePageIndex(int position) {
        prefs.edit().putInt("pagebggselecind", position).apply();
    }

    private int getPageIndex() {
        return prefs.getInt("pagebggselecind", 0);
    }

    private void onDataLoaded() {
        setupPager();
    }

    /**
     * The pager is built only when isAdded() is true, getContext() is non-null and there is at
     * least one page. Otherwise dataLoaded becomes false and the no-data view shows.
     */
    private void setupPager() {
        if (isAdded() && getContext() != null) {
            if (pageNames.size() > 0) {
                // The first load creates the adapter and binds the tabs. Later loads reuse it and
                // notify it, so getCount picks up the new size of the static page list.
                if (pagerAdapter == null) {
                    pagerAdapter = new BackgroundPagerAdapter(getSupportChildFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                    tabs.setupWithViewPager(viewPager);
                    // The tab strip and the pager are both moved to the saved index, so the
                    // highlighted tab matches the shown page.
                    tabs.setScrollPosition(getPageIndex(), 0.0F, true);
                    viewPager.setCurrentItem(getPageIndex());
                } else {
                    pagerAdapter.notifyDataSetChanged();
                    tabs.setScrollPosition(getPageIndex(), 0.0F, true);
                    viewPager.setCurrentItem(getPageIndex());
                }
                dataLoaded = true;
                noDataView.setVisibility(View.GONE);
                return;
            }
        }
        dataLoaded = false;
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Expects {"total_page": N, "files": {"1": name, ..., "N": name}, "details": {name: [file,
     * ...]}}. Each item is stored as "name/file", e.g. "suits/a.png". Any failure resets the
     * reading date to 0 and leaves the lists as they were.
     */
    private void parseJson(String text) {
        try {
            try {
                JSONObject root = new JSONObject(text);

                // Page keys are 1-based strings. With total_page 2, the loop reads files["1"] and
                // files["2"], and a missing key throws JSONException.
                int total = root.getInt("total_page");
                List<String> names = new ArrayList<>();
                JSONObject obb = root.getJSONObject("files");
                for (int i = 0; i < total; i++) {
                    String opt = "" + (i + 1);
                    String str = obb.getString(opt);
                    names.add(str);
                }

                Map<String, List<String>> files = new HashMap<>();
                obb = root.getJSONObject("details");
                // Every page name must also key an array in details, or getJSONArray throws.
                for (String pageName : names) {
                    List<String> items = new ArrayList<>();
                    JSONArray arr = obb.getJSONArray(pageName);
                    for (int i = 0; i < arr.length(); i++) {
                        String str = pageName + '/' + arr.getString(i);
                        items.add(str);
                    }
                    files.put(pageName, items);
                }
                // Both static collections are replaced together, so each page name always has its
                // file list.
                pageNames.clear();
                pageNames.addAll(names);
                pageFiles.clear();
                pageFiles.putAll(files);

                onDataLoaded();
            } catch (JSONException e) {
                e.printStackTrace();
                saveReadingDate(0);
                onDataLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
            saveReadingDate(0);
            Log.i("BgFragment", "Exception:" + e.getMessage());
        }
    }

    /**
     * One tab of the catalogue. It finds its page in the static data through the 1-based "posarg"
     * argument and lays out its items with ad entries mixed in.
     */
    public static class BackgroundPageFragment extends Fragment {
        private int position = 0;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
            return inflater.inflate(R.layout.frame_inside_fragment, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            GridView gridView = view.findViewById(R.id.gridView_suitchild);
            RelativeLayout lockLayout = view.findViewById(R.id.imageView_layout_suit);
            // "posarg" is 1-based, so posarg 1 selects pageNames[0].
            position = getArguments().getInt("posarg") - 1;
            String pageName = pageNames.get(position);
            List<String> items = pageFiles.get(pageName);

            if (adSlots != null) {
                // add ad slots
                suits = new ItemEntry[items.size() + adSlots.size()];
            } else {
                suits = new ItemEntry[items.size()];
            }

            // The ad spacing is chosen at random from 3, 4 or 5 each time the view is created.
            int stride = new Random().nextInt(3) + 3;
            int i0 = 0;
            int i = 0;
            // Index 0 is always an item. Later multiples of stride become ads while ad slots
            // remain. Other indexes take the item at i0 - i, where i counts the ads placed so far.
            // Once the items run out, the leftover indexes become ads. Example: stride 3, 4 items
            // and 2 slots give item, item, item, ad, item, ad.
            while (i0 < suits.length) {
                ItemEntry item = new ItemEntry();
                if (i0 == 0 || i0 % stride != 0 || adSlots == null || i >= adSlots.size()) {
                    // not ad slot
                    if (i0 - i < items.size()) {
                        item.kind = items.get(i0 - i);
                        suits[i0] = item;
                    } else if (adSlots == null || i >= adSlots.size()) {
                    } else {
                        item.kind = "nativeads";
                        suits[i0] = item;
                        i++;
                    }
                } else {
                    item.kind = "nativeads";
                    suits[i0] = item;
                    i++;
                }
                i0++;
            }

            // The adapter gets the static activity as its context, which must already be set by
            // BackgroundsFragment.onCreate.
            gridView.setAdapter(new ImageAdapter(activity, suits));

            gridView.setOnItemClickListener(new BackgroundItemClickListener(this));

            boolean lockPos = prefs.getBoolean("suitlockPos" + position, true);
            int pos = position;

            lockLayout.setOnClickListener(new BackgroundLayoutClickListener(this));
        }
    }

    /**
     * Builds one BackgroundPageFragment per page name and passes position + 1 as "posarg".
     */
    public static class BackgroundPagerAdapter extends FragmentPagerAdapter {
        /**
         * getCount reads the static pageNames, so notifyDataSetChanged after a parse changes the
         * number of tabs.
         */
        public BackgroundPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageNames.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new BackgroundPageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("posarg", position + 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageNames.get(position);
        }
    }


    /**
     * Grid cells are 110 by 150 dp. Entries whose kind is "nativeads" skip image loading and show
     * the ad icon.
     */
    public static class ImageAdapter extends BaseAdapter {
        private Context context;
        ItemEntry[] suits;
        private int itemWidth;
        private int itemHeight;

        //Constructor to initialize values
        public ImageAdapter(Context context, ItemEntry[] suits) {
            this.context = context;
            this.suits = suits;
            // Converted once here and used as the Glide override size, so each decoded bitmap
            // matches one cell.
            itemWidth = ViewUtils.dpToPx(context, 110);
            itemHeight = ViewUtils.dpToPx(context, 150);
        }

        public ItemEntry getSuit(int position) {
            return suits[position];
        }

        @Override
        public int getCount() {

            return suits.length;
        }


        @Override
        public Object getItem(int position) {
            // Returns the position rather than the entry. getSuit gives the ItemEntry itself.
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ViewHolder holder;

            if (convertView == null) {
                // The layout is inflated with no parent, so the cell size comes from the layout
                // params set below.
                convertView = layoutInflater.inflate(R.layout.imageview_layout, null);
                holder = new ViewHolder();

                RelativeLayout relativeLayout = convertView.findViewById(R.id.rel_img_parent);
                int itemWidth = ViewUtils.dpToPx(context, 110);
                int itemHeight = ViewUtils.dpToPx(context, 150);
                // The cast requires rel_img_parent to sit inside a LinearLayout in
                // imageview_layout, or a ClassCastException is thrown here, outside the try below.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                relativeLayout.setLayoutParams(params);

                holder.image = convertView.findViewById(R.id.imageview);
                holder.adIcon = convertView.findViewById(R.id.ad_icon);

                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Any exception while binding is logged, and the view is returned as it is.
            try {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .override(itemWidth, itemHeight);
                if (!suits[position].kind.equals("nativeads")) {
                    // Uses the application context so the load is not tied to the fragment's
                    // lifecycle. Example: baseUrl "bg/" with kind "suits/a.png" loads
                    // "bg/suits/a.png".
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity.getApplicationContext()).load(baseUrl + suits[position].kind);
                    requestBuilder.apply(options);
                    requestBuilder.into(holder.image);
                    holder.adIcon.setVisibility(View.GONE);
                } else {
                    // Clearing the image stops a recycled cell from still showing the previous
                    // picture under the ad icon.
                    holder.image.setImageDrawable(null);
                    holder.adIcon.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                Log.d(TAG, "FrameFragment.ImageAdapter getViewException" + e.getMessage());

            }


            return convertView;
        }

        class ViewHolder {
            public ImageView image;
            public TextView adIcon;
        }

    }
}
