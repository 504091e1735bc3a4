/*
 * Turns the erase panel's offset bar into the editor's offset on each progress change and redraws.
 * Touch callbacks are empty.
 */
package widget;

import android.widget.SeekBar;

class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {

  final EraseOptionsPanel owner;

  ThresholdSeekListener(EraseOptionsPanel owner) {
    this.owner = owner;
  }
  @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
  ;

  @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
  }

  ;

  @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (owner.editor != null) {
      // Progress 150 is offset 0, matching the +150 applied when the panel set the bar from the
      // editor.
      owner.editor.setOffset(progress - 150);      /* progress 150 is offset 0 */
      owner.editor.invalidate();
    }
  }
}
