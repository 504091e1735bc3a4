/*
 * Turns the magic panel's radius bar into the editor's radius on each progress change, then
 * invalidates the editor.
 */
package widget;

import android.widget.SeekBar;

class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {

  final MagicOptionsPanel owner;

  RadiusSeekListener(MagicOptionsPanel owner) {
    this.owner = owner;
  }


  @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
  }

  @Override
   public void onStartTrackingTouch (SeekBar seekBar){
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (owner.editor != null) {
      // Adding 2 keeps the radius at least 2 at progress 0. Progress 18 gives radius 20.
      owner.editor.setRadius(progress + 2);
      owner.editor.invalidate();
    }
  }
}
