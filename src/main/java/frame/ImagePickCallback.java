/*
 * A callback with empty default methods; subclasses override the URI or decoded-bitmap result they
 * need.
 */
package frame;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImagePickCallback {

    public void onUriReady(Uri resultUri) {}
    public void onBitmapReady(Bitmap decodedBitmap) {}

}
