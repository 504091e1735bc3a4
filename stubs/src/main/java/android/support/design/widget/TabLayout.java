package android.support.design.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Stand-in for the support library's TabLayout: a scrolling strip (child 0) of one tab per page
 * title of a ViewPager. Each tab holds an icon view and the title as an AppCompatTextView
 * (child 1); clicking a tab selects its page, and the selected page's tab shows at full strength.
 */
public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    /** Makes the tabs of the pager's pages and follows its page selection. */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setScrollPosition(position, 0f, true);
            }
        });
        pager.getAdapter().observers.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populate();
            }
        });
        populate();
    }

    private void populate() {
        strip.removeAllViews();
        FragmentPagerAdapter adapter = pager.getAdapter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setPadding(pad, pad, pad, pad);
            AppCompatImageView icon = new AppCompatImageView(getContext());
            icon.setVisibility(View.GONE);
            tab.addView(icon);
            AppCompatTextView title = new AppCompatTextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tab.addView(title);
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            strip.addView(tab);
        }
        setScrollPosition(pager.getCurrentItem(), 0f, true);
    }

    /** Selects the tab at position and scrolls to it. */
    public void setScrollPosition(int position, float offset, boolean updateSelection) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
            strip.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
        if (position < strip.getChildCount()) {
            smoothScrollTo(strip.getChildAt(position).getLeft(), 0);
        }
    }
}
