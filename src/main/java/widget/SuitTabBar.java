package widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.formalshirt.photosuit.R;
import com.bramerel.frame.EditorActivity;

import java.io.IOException;

/**
 * Suit panel of the editor: a tile that opens the online suit catalogue, then a thumbnail of each
 * suit bundled under assets/suits. A tapped thumbnail loads that suit.
 */
public class SuitTabBar extends FadeLayout implements View.OnClickListener {

  private final EditorActivity activity;

  public SuitTabBar(Activity activity) {
    super(activity);
    this.activity = (EditorActivity) activity;
    LinearLayout container = (LinearLayout) LayoutInflater.from(activity)
        .inflate(R.layout.bottom_scrollable_layout, this, true).findViewById(R.id.ln_container_in_scroll);
    LabeledImageView catalogue = new LabeledImageView(activity);
    catalogue.setImageAndText(R.mipmap.suit_icon, R.string.more_suits);
    catalogue.setOnClickListener(this);
    container.addView(catalogue);
    try {
      for (String name : activity.getAssets().list("suits")) {
        LabeledImageView thumb = new LabeledImageView(activity);
        thumb.setData("suits/" + name);
        // The tag holds the asset path; the catalogue tile has none.
        thumb.setTag("suits/" + name);
        thumb.setOnClickListener(this);
        container.addView(thumb);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getTag() == null) {
      activity.showFramesFragment();
    } else {
      activity.loadSuitAsset((String) v.getTag());
    }
  }
}
