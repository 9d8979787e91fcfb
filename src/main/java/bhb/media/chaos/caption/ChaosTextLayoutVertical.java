/*
 * Stacks text vertically, one grapheme cluster per row, using ChaosTextUtil.breakChar for the
 * split. make measures the whole column into a caller-supplied Rect, and split returns one
 * positioned ChaosTextLine per cluster. Both set the paint's text size first and overwrite the
 * inherited scratch rect for every glyph.
 */
package bhb.media.chaos.caption;

import android.graphics.Rect;

import java.util.List;

public final class ChaosTextLayoutVertical extends ChaosTextLayout {

  private final static float kSpacing = 4;

  public ChaosTextLayoutVertical(ChaosTextAttribute attrs) {
    super(attrs);
  }

  /**
   * Text must be non-empty, since the first cluster seeds bounds. Each later cluster adds its
   * height plus a 20 px gap to bottom and widens left/right. Only the first char of each cluster
   * is measured.
   */
  @Override public void make(String text, Rect bounds) {
    paint.setTextSize(attrs.textSize);

    final List<char[]> breaks = ChaosTextUtil.breakChar(text.toCharArray());
    Rect temp = this.rect;
    String letter = String.valueOf(breaks.get(0));
    paint.getTextBounds(letter, 0, 1, bounds);

    for (int i = 1; i < breaks.size(); ++i) {
      letter = String.valueOf(breaks.get(i));
      paint.getTextBounds(letter, 0, 1, temp);
      bounds.bottom += temp.height();
      bounds.bottom += 20;
      bounds.left = Math.min(temp.left, bounds.left);
      bounds.right = Math.max(temp.right, bounds.right);
    }
  }

  @Override public ChaosTextLine scale(String text, ChaosTextBounds bounds) {
    return null;
  }

  @Override public ChaosTextLine[] split(String text, ChaosTextBounds bounds, boolean initiative) {
    final List<char[]> breaks = ChaosTextUtil.breakChar(text.toCharArray());
    final ChaosTextLine[] lines = new ChaosTextLine[breaks.size()];
    paint.setTextSize(attrs.textSize);

    // y is the running top of the next row, starting 4 px down; center_x is half the box width.
    float _x, y = kSpacing, center_x = bounds.w * 0.5f;
    Rect temp = this.rect;

    for (int i = 0; i < breaks.size(); ++i) {
      String letter = String.valueOf(breaks.get(i));
      lines[i] = new ChaosTextLine(letter);
      paint.getTextBounds(letter, 0, 1, temp);
      float top = toTop(temp.top);
      // A glyph rising more than 20 px above the baseline moves to a third of center_x and uses
      // its positive rise as its y offset. For example, w 300 and top -30 on the first row give x
      // 50+left and y 34.
      if (top < -20) {
        _x = center_x / 3.0f;
        top = Math.abs(top);
      } else {
        _x = center_x;
      }

      lines[i].x = _x + temp.left;
      lines[i].y = top + y;
      y += temp.height();
      y += 20;
    }
    return lines;
  }

  /**
   * Returns -|t|, so the result is never positive.
   */
  private static float toTop(float t) {
    return t > 0 ? -t : t;
  }

}
