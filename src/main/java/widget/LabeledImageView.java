/*
 * A compound view of an image with a text label, inflated from a layout, that shows either a
 * bitmap, a drawable, a resource or an asset file. A selected view gets the theme's primary color
 * as its background, and an unselected one gets a selector drawable. Asset images wider than 250
 * px are scaled down to a 150 px wide thumbnail.
 */
package widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.formalshirt.photosuit.R;
import frame.ViewUtils;

import java.io.InputStream;

public class LabeledImageView extends FrameLayout {

  private ImageView imageView;
  private TextView labelView;

  private static final String TAG = "f.z";


  public LabeledImageView(Context context) {
    super(context);

    initViews(context);
  }

  /**
   * Initializes the views for this compound view.
   *
   * @param context the context to use for initialization
   */
  private void initViews(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.image_text, this, true);

    imageView = findViewById(R.id.imageview);
    labelView = findViewById(R.id.textview);

    // The selector drawable is the default background; setSelected(false) restores it.
    setBackgroundResource(R.drawable.view_selector);
  }

  public void setData(Bitmap bitmap) {
    // INVISIBLE keeps the label's space in the layout, unlike the GONE used by the String and
    // resource overloads.
    labelView.setVisibility(View.INVISIBLE);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    imageView.setImageBitmap(bitmap);
  }

  public void setName(String name) {
    labelView.setVisibility(View.VISIBLE);
    labelView.setText(name);
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    if (selected) {
      // A selected view swaps the selector drawable for a solid theme color.
      setBackgroundColor(ViewUtils.getThemeColor(getContext(), R.attr.colorPrimary));
    } else {
      setBackgroundResource(R.drawable.view_selector);
    }
  }

  public void setData(Drawable drawable) {
    labelView.setVisibility(View.INVISIBLE);
    imageView.setImageDrawable(drawable);

  }

  /**
   * Leaves the label's visibility unchanged, so a label hidden earlier by a setData call stays
   * hidden.
   */
  public void setImageAndText(int imageResId, int labelResId) {
    imageView.setImageResource(imageResId);
    labelView.setText(labelResId);
  }

  public void setData(String fileName) {
    labelView.setVisibility(View.GONE);
    // Passes an empty label, so loadAssetImage sets empty text on the label it has just hidden.
    loadAssetImage(fileName, "");

  }

  public void loadAssetImage(String fileName, String imageLabel) {

    Bitmap bitmap1;

    InputStream istr;
    try {
      // Any failure, including a missing asset or a null bitmap from decoding, is caught below,
      // logged, and shown as a long toast.
      istr = getContext().getAssets().open(fileName);
      bitmap1 = BitmapFactory.decodeStream(istr);
      istr.close();

      // scale wide images down to a 150px wide thumbnail
      if (bitmap1.getWidth() > 250) {
        int width = 150;
        // Keeps the aspect ratio; a 500 x 300 image becomes 150 x 90. The float multiplication
        // avoids integer division, which would make height 0 for wide images.
        int height = (int) (width * (bitmap1.getHeight() / ((bitmap1.getWidth()) * 1.0f)));
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap1, width, height, true);
        imageView.setImageBitmap(resizedBitmap);
        // The full-size bitmap is recycled once the scaled copy is shown.
        bitmap1.recycle();

      } else {
        imageView.setImageBitmap(bitmap1);

      }
    } catch (Exception e) {

      Log.d(TAG, "setData: " + e.getMessage());
      Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    // The label is set even when loading failed.
    labelView.setText(imageLabel);
  }

  public void setData(int ID) {
    labelView.setVisibility(View.GONE);
    imageView.setImageResource(ID);

  }
}
