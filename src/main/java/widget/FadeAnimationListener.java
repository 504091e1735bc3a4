/*
 * Ends a FadeLayout fade animation. After a show it makes the target visible. After a hide it
 * clears the owner's animating flag, sets the target to GONE and calls the optional callback.
 */
package widget;

import android.view.View;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {

  final boolean showing;

  final View target;

  final FadeLayout owner;

  final FadeLayout.AnimationCallback callback;

  FadeAnimationListener(FadeLayout owner, boolean show, View target, FadeLayout.AnimationCallback callback) {
    this.owner = owner;
    this.showing = show;
    this.target = target;
    this.callback = callback;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (this.showing) {
      this.target.setVisibility(View.VISIBLE);
    } else {
      // Clearing the flag lets hide start again, because hide refuses to run while animating is
      // true. Only a hide sets that flag.
      owner.animating = false;
      this.target.setVisibility(View.GONE);

      // The callback is optional and fires only at the end of a hide, never after a show.
      if (callback != null) {
        callback.onAnimationDone();
      }
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    // no-op
  }
}
