/*
 * Animates one segment of a stories progress row: an ObjectAnimator drives progress up to 1000
 * over duration and reports start and end to a SegmentListener with this segment's position. The
 * caller controls it with start, pause/resume, cancel, stop and reset. A weight of 1 in
 * LinearLayout params lets sibling segments with the same weight split the row.
 */
package ui.stories;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StoriesProgressBar extends ProgressBar {   // Один сегмент индикатора прогресса историй
  /**
   * Read only in start(), so a change through setProgressDuration affects the next start, not a
   * running animation.
   */
  private long duration;
  private final SegmentListener listener;
  /**
   * Start and end values are fixed here, so every start() animates from the progress captured at
   * construction up to 1000.
   */
  private ObjectAnimator animator;
  private int position;
  /**
   * Set by start() and never cleared, so resume() does nothing until the segment has been started
   * once.
   */
  private boolean started;
  private int drawableRes;
  public Map<Integer, View> viewCache;

  public StoriesProgressBar(Context context, int position, long duration, SegmentListener progressListener, int drawableRes) {
    super(context, null, 0, android.R.style.Widget_ProgressBar_Horizontal);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(progressListener, "progressListener");
    viewCache = new LinkedHashMap<>();
    this.position = position;
    this.duration = duration;
    listener = progressListener;
    this.drawableRes = drawableRes;
    // Animates the "progress" property, which the animator sets through setProgress.
    animator = ObjectAnimator.ofInt(this, "progress", getProgress(), 1000);
    setUp();
  }

  // Конструктор с аргументами по умолчанию: бит 0x10 в mask берёт drawable по умолчанию
  public StoriesProgressBar(Context context, int position, long duration, SegmentListener progressListener, int drawableRes, int mask, DefaultConstructorMarker marker) {
    this(context, position, duration, progressListener, (mask & 0x10) != 0 ? R.drawable.stories_progress_bar : drawableRes);
  }

  private void setUp() {                        //Ленточку с полосками
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    // The max equals the animator's end value, so a finished animation fills the bar completely.
    setMax(1000);
    setProgress(0);
    setLayoutParams(params);
    setProgressDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
  }

  public final void cancel() {                                        //Останавливаем ленточку.
    // Progress stays where it stopped; the start() listener removes itself in onAnimationCancel.
    animator.cancel();
  }

  public final void stop() {                          //Доводим ленточку до конца и останавливаем
    // end() jumps progress to 1000 and fires onAnimationEnd, so the listener gets onSegmentEnd
    // before the cancel call.
    animator.end();
    animator.cancel();
  }

  public final void reset() {                         //Текущая лента встанет в 0 позицию
    // Listeners are removed before cancel, so resetting sends no callback to the SegmentListener.
    animator.removeAllListeners();
    animator.cancel();
    setProgress(0);
  }

  public final void pause() {                         //Текущую ленту останавливаем
    animator.pause();
  }

  public final long getProgressDuration() {
    return duration;
  }

  public final void resume() {
    if (started) {
      animator.resume();
    }
  }

  public final void start() {
    // Each start() adds a new listener; it removes all listeners once the animation ends or is
    // cancelled, and reset() removes them as well.
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Reports this segment's position so the listener can move on to the next segment.
        listener.onSegmentEnd(position);
        animation.removeAllListeners();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        animation.removeAllListeners();
      }

      @Override public void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        listener.onSegmentStart(position);
      }

      @Override public void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
      }
    });

    animator.setDuration(duration);
    animator.start();
    // Set only after animator.start(), so onSegmentStart has already been called when started
    // becomes true.
    started = true;
  }

  public final void setProgressDuration(long duration) {
    this.duration = duration;
  }

  public interface SegmentListener {
    void onSegmentEnd(int position);
    void onSegmentStart(int position);
  }

}
