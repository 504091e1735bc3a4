/*
 * Turns the magic panel's offset bar into the editor's offset on each progress change and redraws.
 * Touch start and stop do nothing.
 */
package widget;

import android.widget.SeekBar;

class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

  final MagicOptionsPanel owner;

  OffsetSeekListener(MagicOptionsPanel owner) {
    this.owner = owner;
  }

  ;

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
      // The result is centered on 150: progress 0 gives -150 and 225 gives 75.
      owner.editor.setOffset(progress - 150);      /* progress 150 is offset 0 */
      owner.editor.invalidate();
    }
  }
}
