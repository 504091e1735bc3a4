package autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Stand-in for the image slider's slide: an image path, how it is scaled, and a click listener. */
public abstract class SliderItem {

    /** Told which slide was clicked. */
    public interface OnSliderClickListener {

        void onSliderClick(SliderItem slider);
    }

    protected final Context context;
    protected String path;
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    protected OnSliderClickListener listener;

    protected SliderItem(Context context) {
        this.context = context;
    }

    public SliderItem setImagePath(String path) {
        this.path = path;
        return this;
    }

    public SliderItem setImageScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public SliderItem setOnSliderClickListener(OnSliderClickListener listener) {
        this.listener = listener;
        return this;
    }

    public String getImagePath() {
        return path;
    }

    /** The view that shows this slide. */
    abstract View getView();
}
