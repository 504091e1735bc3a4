/*
 * Lazily created singleton that passes one bitmap between screens. saveBitmap keeps a mutable
 * ARGB_8888 copy of its argument and recycles any earlier one. takeSavedBitmap hands back a fresh
 * copy and recycles the stored one, so a second take before another save returns null. recycleAll
 * recycles the four numbered fields.
 */
package bitmaputil;

import android.graphics.Bitmap;

public class BitmapCache {
  private static BitmapCache instance;
  private Bitmap bitmapFour;
  private Bitmap bitmapOne;
  private Bitmap bitmapThree;
  private Bitmap bitmapTwo;
  private Bitmap savedBitmap;
  
  private BitmapCache() {}
  
  private void recycleBitmap(Bitmap bitmap) {
	    if ((bitmap == null) || (bitmap.isRecycled())) {
	      return;
	    }
	    bitmap.recycle();
	  }
  
  public static BitmapCache getInstance() {
    if (instance == null) {
      instance = new BitmapCache();
    }
    return instance;
  }
  
  public void recycleAll() {
	    recycleBitmap(bitmapOne);
	    recycleBitmap(bitmapTwo);
	    recycleBitmap(bitmapThree);
	    recycleBitmap(bitmapFour);
	  }
  
  public Bitmap takeSavedBitmap() {
	    Bitmap localBitmap = null;
	    if ((this.savedBitmap != null) && (!this.savedBitmap.isRecycled())) {
	      localBitmap = this.savedBitmap.copy(Bitmap.Config.ARGB_8888, true);
	      // Recycling after copying leaves the caller as the sole holder of a live copy.
	      this.savedBitmap.recycle();
	    }
	    return localBitmap;
	  }
  
  public boolean saveBitmap(Bitmap paramBitmap) {
	    if ((paramBitmap == null) || (paramBitmap.isRecycled())) {
	      return false;
	    }
	    if ((this.savedBitmap != null) && (!this.savedBitmap.isRecycled())) {
	      this.savedBitmap.recycle();
	      this.savedBitmap = null;
	    }
	    // If copy fails and returns null, the method reports false.
	    this.savedBitmap = paramBitmap.copy(Bitmap.Config.ARGB_8888, true);
	    if ((this.savedBitmap != null) && (!this.savedBitmap.isRecycled())) {
	      return true;
	    }
	    return false;
	  }

}
