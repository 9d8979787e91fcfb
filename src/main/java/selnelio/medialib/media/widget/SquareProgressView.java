/*
 * Draws a rectangular outline that grows clockwise from the top-left corner, with the progress
 * percentage centred inside. onMeasure records the size and builds edge-length weights.
 * setProgress starts a 200 ms animation from the old value to the new one. onDraw rebuilds the
 * outline from the animator's value and invalidates while it runs. The text shows the target value
 * at once, ahead of the outline.
 */
package selnelio.medialib.media.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;

import app.ui.effect.ViewUtils2;
import app.util.strings.MessageFormatter;

public class SquareProgressView extends View {

  @FloatRange(from = 0, to = 1)
  public float progress;
  public Paint paint = new Paint();
  public Path path = new Path();
  public Size2D size = new Size2D(0, 0);

  public float textSize;

  public int strokeWidth;

  public SegmentWeights segments;

  /**
   * Null until setProgress first gets a changed value; while null, onDraw draws the empty path and
   * only the text.
   */
  public ValueAnimator animator;

  public SquareProgressView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);
    paint.setAntiAlias(true);
    textSize = ViewUtils2.dpToPx(context, 22);
    strokeWidth = ViewUtils2.dpToPx(context, 8);
  }

  @Override
  @SuppressLint("DrawAllocation")
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    size.set(getMeasuredWidth(), getMeasuredHeight());
    // edge lengths in drawing order: top, right, bottom, left
    segments = new SegmentWeights(new float[] {
            size.getWidth(),
            size.getHeight(),
            size.getWidth(),
            size.getHeight()
    });
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The path is rebuilt from the animator's value, which stays at the target once it stops.
    if (null != animator) {
      float animProgress = (float) animator.getAnimatedValue();
      path.reset();
      path.moveTo(0, 0);

      int i = 0;
      for (; i < 4; i++) {
        // A whole edge is added once the animated value reaches the share of the outline that ends
        // with that edge.
        if (animProgress >= SegmentWeights.cumulativeProgress(segments, i, 1.f)) {
          extendPath(i, 1.f);
        } else {
          break;
        }
      }

      // i is the first edge not fully reached; it is drawn in part, scaled by where the value lies
      // between that edge's start and end shares.
      if (i < 4) {
        float end = SegmentWeights.cumulativeProgress(segments, i, 1.f);
        float start = i == 0 ? 0 : SegmentWeights.cumulativeProgress(segments, i - 1, 1.f);
        // For a 100 by 50 view, the edge shares end at 1/3, 1/2, 5/6 and 1; a value of 0.6 fills
        // top and right, then bottom at (0.6-0.5)/(5/6-0.5)=0.3, ending the line at (70, 50).
        extendPath(i, (animProgress - start) / (end - start));
      }
      if (animator.isRunning()) invalidate();
    }

    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    canvas.drawPath(path, paint);

    String n = MessageFormatter.appendIntString(new StringBuilder(), (int) (progress * 100), "%");
    paint.setStyle(Paint.Style.FILL);
    paint.setTextSize(textSize);
    paint.setTypeface(Typeface.DEFAULT_BOLD);
    paint.setTextAlign(Paint.Align.CENTER);
    float x = getMeasuredWidth() / 2.f;
    // Shifts the baseline down by half of ascent minus descent so the glyphs sit vertically
    // centred on y.
    float y = getMeasuredHeight() / 2.f + Math.abs(paint.ascent()) / 2.f - Math.abs(paint.descent()) / 2.f;
    canvas.drawText(n, x, y, paint);
  }

  public void setProgress(@FloatRange(from = 0, to = 1) float p) {
    if (null != animator) {
      animator.cancel();
      animator.end();
    }

    if (p == progress) return;

    // Reads progress before it is overwritten below, so the animation runs from the old value to
    // p.
    animator = ValueAnimator.ofFloat(progress, p);
    animator.setDuration(200);
    animator.start();

    progress = p;
    postInvalidate();
  }

  /**
   * Adds one line for edge n (0 top, 1 right, 2 bottom, 3 left) covering fraction p of it from the
   * previous corner; other n values add nothing.
   */
  public final void extendPath(int n, float p) {

    if (n == 0) {
      path.lineTo(size.getWidth() * p, 0);
    }

    if (1 == n) {
      path.lineTo(size.getWidth(), size.getHeight() * p);
    }


    if (2 == n) {
      path.lineTo(size.getWidth() * (1 - p), size.getHeight());
    }

    if (3 == n) {
      path.lineTo(0, size.getHeight() * (1 - p));
    }
  }

  public static class SegmentWeights {
    public final float[] sizes;
    public final float[] progresses;

    public SegmentWeights(float[] segments) {
      this.sizes = segments;
      this.progresses = new float[segments.length];
    }

    // fraction of the whole outline covered up to the given segment, that segment being at pixelProgress
    public static float cumulativeProgress(SegmentWeights segments, int index, float pixelProgress) {

      // Edges below index-1 are forced to 1 in the loop, while entry index-1 relies on an earlier
      // call, which onDraw's in-order calls provide.
      segments.progresses[index] = pixelProgress;

      float ret = 0;
      for (int i = 0, prev = Math.min(index, segments.progresses.length - 1); i <= prev; ++i) {
        if (i < index - 1) segments.progresses[i] = 1.f;
        float total = 0;
        for (float sizeValue : segments.sizes) {
          total += sizeValue;
        }
        ret += (segments.sizes[i] / total) * segments.progresses[i];
      }

      return ret;
    }
  }

}
