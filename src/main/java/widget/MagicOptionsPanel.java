/*
 * A fading options panel for the magic tool, with an offset bar and a radius bar bound to a shared
 * EditorSettings. OffsetSeekListener and RadiusSeekListener convert progress into editor values
 * and redraw. There are no null checks, so the inflated layout must contain both seek bars.
 */
package widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.formalshirt.photosuit.R;
import bitmaputil.EditorSettings;

/*
 * The options panel shown when the magic tool is selected.
 */
public class MagicOptionsPanel extends FadeLayout {
  private SeekBar offsetSeekBar, radiusSeekBar;
  private LinearLayout offsetLayout;
  EditorSettings editor;

  public MagicOptionsPanel(Context ctx, EditorSettings editor) {
    super(ctx);
    // The context must be an Activity for its layout inflater.
    Activity context = (Activity) ctx;
    setup(context, editor);
  }

  /**
   * Common initialization.
   *
   * @param context the activity used to inflate the layout
   */

  private void setup(Activity context, EditorSettings editor) {
    this.editor = editor;

    LayoutInflater inflater = context.getLayoutInflater();
    View rootView = inflater.inflate(R.layout.seekbar_magic_layout, this, true);

    offsetLayout = rootView.findViewById(R.id.lay_offset_seek);
    offsetSeekBar = rootView.findViewById(R.id.offset_seekbar);
    radiusSeekBar = rootView.findViewById(R.id.radius_seekbar);

    // Progress 225 maps to offset 75 in OffsetSeekListener. Setting it before attaching the
    // listener means the editor is not updated at setup.
    offsetSeekBar.setProgress(225);
    offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener(this));

    // Progress 18 maps to radius 20 in RadiusSeekListener.
    radiusSeekBar.setProgress(18);
    radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener(this));

  }


}
