package b.a.a.a.o;

import android.graphics.Bitmap;

/** Stand-in for the network library's image cache interface: bitmaps by key. */
public interface b_2 {

    Bitmap a(String key);

    void a(String key, Bitmap bitmap);
}
