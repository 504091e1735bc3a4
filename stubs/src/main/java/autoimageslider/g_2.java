package autoimageslider;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Stand-in for the image slider's default slide: its image, loaded from the path, and clicks on it. */
public class g_2 extends SliderItem {

    public g_2(Context context) {
        super(context);
    }

    @Override
    View b() {
        ImageView view = new ImageView(context);
        view.setScaleType(scaleType);
        b.b.a.c_2.a(context).a(path).a(view);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSliderClick(this);
            }
        });
        return view;
    }
}
