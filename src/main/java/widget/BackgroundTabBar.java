/*
 * Builds a row of tiles inside the inflated scroll layout and routes each tap by its tag. The
 * untagged first tile opens the catalogue through FramePickerActivity, and each colour tile passes
 * a new ColorDrawable to whichever editor activity hosts the bar.
 */
package widget;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.formalshirt.photosuit.R;
import com.bramerel.frame.EditorActivity;
import com.bramerel.frame.FramePickerActivity;
import com.bramerel.frame.SuitEditorAdjActivity;

/**
 * Background panel of the editor and the adjust screen: a tile that opens the online background
 * catalogue, then colour swatches that become the background when tapped.
 */
public class BackgroundTabBar extends FadeLayout implements View.OnClickListener {

  private final Activity activity;

  public BackgroundTabBar(Activity activity) {
    super(activity);
    this.activity = activity;
    // With attachToRoot true, inflate adds the layout to this view and returns this view, so
    // findViewById finds the container inside it.
    LinearLayout container = (LinearLayout) LayoutInflater.from(activity)
        .inflate(R.layout.bottom_scrollable_layout, this, true).findViewById(R.id.ln_container_in_scroll);
    LabeledImageView catalogue = new LabeledImageView(activity);
    catalogue.setImageAndText(R.mipmap.background, R.string.more_backgrounds);
    catalogue.setOnClickListener(this);
    container.addView(catalogue);
    // Swatch colours come from an array resource; getColor's default of 0 gives transparent for an
    // entry that is not a colour, and recycle releases the array after the loop.
    TypedArray colors = activity.getResources().obtainTypedArray(R.array.background_swatches);
    for (int i = 0; i < colors.length(); i++) {
      LabeledImageView swatch = new LabeledImageView(activity);
      swatch.setData(new ColorDrawable(colors.getColor(i, 0)));
      // The tag holds the colour; the catalogue tile has none.
      swatch.setTag(colors.getColor(i, 0));
      swatch.setOnClickListener(this);
      container.addView(swatch);
    }
    colors.recycle();
  }

  @Override
  public void onClick(View v) {
    // A view without a tag is the catalogue tile, and opening it needs the host to be a
    // FramePickerActivity. A tagged tap in any activity other than the two editors does nothing.
    if (v.getTag() == null) {
      ((FramePickerActivity) activity).showBackgroundsFragment();
    } else if (activity instanceof EditorActivity) {
      ((EditorActivity) activity).applyDrawable(new ColorDrawable((Integer) v.getTag()));
    } else if (activity instanceof SuitEditorAdjActivity) {
      ((SuitEditorAdjActivity) activity).setCanvasBackground(new ColorDrawable((Integer) v.getTag()));
    }
  }
}
