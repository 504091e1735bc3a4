package autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the image slider: shows one of its slides at a time and moves on to the next
 * every scroll time. It draws no indicator.
 */
public class SliderLayout extends FrameLayout {

    /** Indicator animations; with no indicator drawn, each one hides it. */
    public enum IndicatorAnimations {
        HIDE
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                getChildAt(current).setVisibility(GONE);
                current = (current + 1) % getChildCount();
                getChildAt(current).setVisibility(VISIBLE);
            }
            postDelayed(this, delay);
        }
    };
    private int current;
    private long delay;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    /** Moves on to the next slide every given number of seconds. */
    public void setScrollTimeInSec(int seconds) {
        delay = seconds * 1000L;
        removeCallbacks(next);
        postDelayed(next, delay);
    }

    /** Adds a slide, hidden unless it is the first. */
    public void addSliderView(SliderItem slide) {
        View view = slide.getView();
        view.setVisibility(getChildCount() == 0 ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
