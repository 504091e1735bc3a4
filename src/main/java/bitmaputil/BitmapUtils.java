/*
 * Static helpers for sizing and compositing bitmaps: fit a bitmap into a box keeping its aspect
 * ratio, convert dp to pixels, cut one bitmap by another's alpha, and fill a new bitmap with a
 * pattern decoded from a resource and repeated.
 */
package bitmaputil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;

public class BitmapUtils
{
  // Scales the bitmap to fit inside w x h, keeping its aspect ratio.
  public static Bitmap fitBitmap(Bitmap bitmap2, int w, int h)
  {
    if (bitmap2 == null)
      return null;
    float w2 = (float)w;
    float h2 = (float)h;
    float w1 = (float)bitmap2.getWidth();
    float h1 = (float)bitmap2.getHeight();
    float ar_w = w1 / h1;
    float ar_h = h1 / w1;
    // Wider than the box: fit the width first, and fit the height instead if that makes it too
    // tall. For example, 400x200 into 300x300 gives scaledH 150, so the result is 300x150.
    if (w1 > w2)
    {
      float scaledH = w2 * ar_h;
      if (scaledH > h2) {
        w2 = h2 * ar_w;
      } else {
        h2 = scaledH;
      }
    } 
    else 
    {
      // Only taller than the box: fit the height first, e.g. 100x400 into 300x300 gives scaledW
      // 75, so 75x300. A bitmap smaller in both directions is instead enlarged until one side
      // meets the box, e.g. 100x50 into 300x300 becomes 300x150.
      if (h1 > h2)
      {
        float scaledW = h2 * ar_w;
        if ( scaledW > w2 )
        {
            h2 = w2 * ar_h;
        } 
        else
        {
            w2 = scaledW;
        }
      }
      else if (w2 * ar_h > h2)
        w2 = h2 * ar_w;
      else
        h2 = w2 * ar_h;
    } 
    return Bitmap.createScaledBitmap(bitmap2, (int)w2, (int)h2, false);
  }
  
  public static int dpToPx(final Context context, int dp) {
    context.getResources();
    // Density comes from the system resources, so the result is dp times the display density,
    // truncated; e.g. 10dp at density 2.75 gives 27.
    final float scale = Resources.getSystem().getDisplayMetrics().density;
    return (int) (dp * scale);
  }
  
  public static Bitmap maskBitmap(Bitmap src, Bitmap mask) {
	    // The result takes src's size, so src must be non-null here even though it is tested again
	    // below.
	    Bitmap inverted = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(inverted);
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    // DST_IN keeps the already drawn src only where the mask has alpha, scaled by that alpha;
	    // without a mask src comes through unchanged.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	    if (src != null && !src.isRecycled()) {
	      canvas.drawBitmap(src, 0, 0, null);
	    }
	    if (mask != null && !mask.isRecycled()) {
	      canvas.drawBitmap(mask, 0, 0, paint);
	    }
	    paint.setXfermode(null);
	    return inverted;
	  }  
  
  public static Bitmap createTiledBitmap(Context context, int patternResourceId, int width, int height)
  {
    Rect rect = new Rect(0, 0, width, height);
    Paint localPaint = new Paint();
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    // With density scaling off, the pattern tiles at the pixel size stored in its file.
    localOptions.inScaled = false;
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), patternResourceId, localOptions);
    BitmapShader localBitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    localPaint.setShader(localBitmapShader);
    Bitmap localBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap2);
    localCanvas.drawRect(rect, localPaint);
    return localBitmap2;
  }
}
