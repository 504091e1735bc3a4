/*
 * A fading options panel for the erase tool, inflated from a layout with two seek bars and bound
 * to a shared EditorSettings. The offset bar is handled by ThresholdSeekListener and the threshold
 * bar by EraseSizeSeekListener. Both listeners read the editor field from this panel.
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

/**
 * The options panel shown when the erase tool is selected.
 */
public class EraseOptionsPanel extends FadeLayout {
  private SeekBar offsetSeekBar, thresholdSeekBar;

  private LinearLayout thresholdLayout;

  EditorSettings editor;

  public EraseOptionsPanel(Context ctx, EditorSettings editor) {
    super(ctx);
    // The context must be an Activity, since the panel inflates through the activity's layout
    // inflater.
    Activity context = (Activity) ctx;
    setup(context, editor);
  }

  /**
   * Common initialization.
   */
  private void setup(Activity context, EditorSettings editor) {
    this.editor = editor;

    LayoutInflater inflater = context.getLayoutInflater();
    View rootView = inflater.inflate(R.layout.seekbar_erase_layout, this, true);

    thresholdLayout = rootView.findViewById(R.id.lay_threshold_seek);
    offsetSeekBar = rootView.findViewById(R.id.offset_seekbar1);
    thresholdSeekBar = rootView.findViewById(R.id.threshold_seekbar);

    if (offsetSeekBar != null) {
      // Shifts the editor's offset by 150 so that offset 0 sits at progress 150.
      // ThresholdSeekListener subtracts the 150 again. The listener is attached after this call,
      // so the initial value does not fire it.
      offsetSeekBar.setProgress(editor.getOffset() + 150);
      offsetSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
    }

    if (thresholdSeekBar != null) {
     // A fixed start of 20, which EraseSizeSeekListener maps to threshold 30 once the bar moves.
     // Nothing is sent to the editor at setup.
     thresholdSeekBar.setProgress(20);
      thresholdSeekBar.setOnSeekBarChangeListener(new EraseSizeSeekListener(this));
    }


  }
}
