package autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Stand-in for the image slider's default slide: its image, loaded from the path, and clicks on it. */
public class DefaultSliderView extends SliderItem {

    public DefaultSliderView(Context context) {
        super(context);
    }

    @Override
    View getView() {
        ImageView view = new ImageView(context);
        view.setScaleType(scaleType);
        com.bumptech.glide.Glide.with(context).load(path).into(view);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSliderClick(this);
            }
        });
        return view;
    }
}
