package b.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Stand-in for the image loader's entry point, which here is also the request manager of one
 * context: b() loads as a Bitmap, e() as an animated image, a(String) and a(Uri) as a Drawable.
 */
public class c_2 {

    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    public k<Bitmap> b() {
        return new k<>(context, Bitmap.class);
    }

    public k<b.b.a.c.d.e.c_2> e() {
        return new k<>(context, b.b.a.c.d.e.c_2.class);
    }

    public k<Drawable> a(String model) {
        return new k<>(context, Drawable.class).a(model);
    }

    public k<Drawable> a(Uri model) {
        return new k<>(context, Drawable.class).a(model);
    }
}
