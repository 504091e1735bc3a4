package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.formalshirt.photosuit.R;

/**
 * Frame layout that fades itself in and out. The animating flag is true only while a hide runs,
 * and it blocks further hide() calls until the listener clears it.
 */
public class FadeLayout extends FrameLayout {

  boolean animating = false;

  public FadeLayout(Context context) {
    super(context);
    resetState();
  }

  public FadeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    resetState();
  }

  public FadeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    resetState();
  }

  private void resetState() {
    animating = false;
  }

  public void show() {
    // A show is also skipped while a hide is running, because anim() makes the view VISIBLE as
    // soon as the hide starts.
    if (getVisibility() != VISIBLE) {
      anim(FadeLayout.this, true, null);
    }
  }


  public void hide(AnimationCallback callback) {
    if (!animating && getVisibility() != GONE) {
      anim(FadeLayout.this, false, callback);
    }
  }

  /** Run an activation or dismissal animation */
  private void anim(final View animOnView, final boolean activate, AnimationCallback callback) {
    // Made visible first so the animation is drawn. The listener sets the final visibility.
    animOnView.setVisibility(View.VISIBLE);

    // Only a hide marks the layout as animating; a show leaves the flag false.
    animating = !activate;

    Animation animation;
    if (activate) {
      animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_in);
    } else {
      animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_out);
    }

    // Set a listener to update the visibility when the animation is complete
    animation.setAnimationListener(new FadeAnimationListener(this, activate, animOnView, callback));
    animOnView.startAnimation(animation);
  }


  /**
   * Callback used by outside classes to know when a fade or animation has ended.
   */
  public interface AnimationCallback {
    /**
     * Called when a fade or animation has ended.
     */
    void onAnimationDone();
  }
}
