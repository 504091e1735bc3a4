/*
 * A callback whose two methods do nothing by default; subclasses override whichever result, URI or
 * bitmap, they need.
 */
package frame;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImageLoadCallback {

    public void onUriChosen (Uri uri) {

    }

    public void onBitmapChosen (Bitmap bitmap) {

    }

}
