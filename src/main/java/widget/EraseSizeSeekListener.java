/*
 * Turns the erase panel's threshold bar into the editor's threshold on every progress change, then
 * refreshes the editor. Touch start and stop are ignored.
 */
package widget;

import android.widget.SeekBar;

class EraseSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

  final EraseOptionsPanel owner;

  EraseSizeSeekListener(EraseOptionsPanel owner) {
    this.owner = owner;
  }
  @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

  } ;

  @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
  } ;

  @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (owner.editor !=  null) {
      // The threshold is the progress plus 10, so progress 0 gives 10 and 20 gives 30.
      owner.editor.setThreshold(seekBar.getProgress() + 10);
      owner.editor.refresh();
    }
  }
}
