/*
 * Owns an offscreen ARGB_8888 bitmap and a Canvas pre-scaled so callers draw in text units while
 * pixels come out at scalar × screen resolution. The bitmap height is always the scaled height
 * times HEIGHT_RATIO (3 by default). Factory methods size it from explicit dimensions, an SVG view
 * box, or a measured caption. The resize methods recycle and replace the bitmap, reset the canvas
 * to the identity matrix, then rescale it. After destroy, the bitmap is null, so erase and the
 * resize methods must not be called.
 */
package bhb.media.chaos.caption;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import bhb.media.chaos.caption.svg.ChaosSVGViewBox;

import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;

public class ChaosVecContext {

  private Bitmap bitmap;
  private Canvas canvas;
  private Size2i textBounds;
  /**
   * Holds the scalar factor without the screen factor; getScalar returns their product.
   */
  private float scalarRatio;
  private float screenRatio;
  /**
   * Identity matrix, used to clear earlier scaling before each rescale.
   */
  private Matrix matrix;
  /**
   * Multiplier applied to every bitmap height.
   */
  private int HEIGHT_RATIO;
  private Size2i imageBounds;

  private ChaosVecContext(Bitmap image, Canvas canvas, Size2i bounds, float scalar, float screen, int ratio) {
    bitmap = image;
    this.canvas = canvas;
    textBounds = bounds;
    scalarRatio = scalar;
    screenRatio = screen;
    matrix = new Matrix();
    matrix.reset();
    HEIGHT_RATIO = ratio;
  }

  public static ChaosVecContext newInstance(int w, int h, float scalar, float screen) {
    return newInstance(w, h, scalar, screen, 3);
  }

  public static ChaosVecContext newInstance(int w, int h, float scalar, float screen, int ratio) {
    final float scalarRatio = scalar * screen;
    // For w 200, h 50, scalar 1.5 and screen 2 the factor is 3, giving a 600 × 450 bitmap with
    // ratio 3.
    Bitmap b = Bitmap.createBitmap(Math.round(w * scalarRatio), Math.round(h * scalarRatio) * ratio, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    c.scale(scalarRatio, scalarRatio);
    final Size2i textBounds = new Size2i(w, h);
    return new ChaosVecContext(b, c, textBounds, scalar, screen, ratio);
  }

  public static ChaosVecContext newInstance(ChaosSVGViewBox viewBox, float scalar, float screen) {
    return newInstance(viewBox.w, viewBox.h, scalar, screen);
  }

  public static ChaosVecContext newInstance(ChaosTextAttribute attribute, Size2i imageBounds, String text, float scalar, float screen) {
    return newInstance(attribute, imageBounds, text, scalar, screen, 3);
  }

  public static ChaosVecContext newInstance(ChaosTextAttribute attribute, Size2i imageBounds, String text, float scalar, float screen, int ratio) {
    // For mutable attributes, the size is measured with the layout from
    // ChaosTextLayout.newInstance. Both the text and the fixed sample "星期一" are measured, the
    // larger width and height are kept, and 20 is added to each.
    if (attribute.mutable) {
      Rect bounds = new Rect(), bounds2 = new Rect();
      ChaosTextLayout layout = ChaosTextLayout.newInstance(attribute);
      layout.make(text, bounds);
      layout.make("星期一", bounds2);
      return newInstance(Math.max(bounds.width(), bounds2.width()) + 20, Math.max(bounds.height(), bounds2.height()) + 20, scalar, screen, ratio);
    } else {
      return newInstance(imageBounds.width, imageBounds.height, scalar, screen, ratio);
    }
  }

  /**
   * Safe to call twice because of the null check; the canvas reference is dropped as well.
   */
  public void destroy() {
    if (null != bitmap) {
      bitmap.recycle();
      bitmap = null;
    }
    canvas = null;
  }

  /**
   * Clears every pixel to transparent while keeping the bitmap and its scale.
   */
  public void erase() {
    bitmap.eraseColor(0x00000000);
  }

  public Canvas getCanvas() {
    return canvas;
  }

  public Bitmap getImage() {
    return bitmap;
  }

  public float getScalar() {
    return scalarRatio * screenRatio;
  }

  public float getScalarRatio() {
    return scalarRatio;
  }

  public Size2i getTextBounds() {
    return textBounds;
  }

  public void resize(Size2i newSize) {
    if (null != newSize) {
      // Derives the factor from the width alone, so a new height out of proportion is taken as
      // given; textBounds keeps its old size.
      final float scalar_ = (float) newSize.width / textBounds.width;
      resizeInternal(newSize, scalar_);
    }
  }

  public void resizeInner(Rect newRect) {
    int newWidth = newRect.width(), newHeight = newRect.height();
    // Rebuilds only when the size in text units changed, using the current scalar × screen. For
    // example, a 100 × 40 rect with product 2 gives a 200 × 240 bitmap with ratio 3. Unlike the
    // other resizes, this updates textBounds and keeps scalarRatio.
    if (newWidth != textBounds.width || newHeight != textBounds.height) {
      final float scalar_ = scalarRatio * screenRatio;
      final int nw = Math.round(newWidth * scalar_);
      final int nh = Math.round(newHeight * scalar_);
      bitmap.recycle();
      bitmap = Bitmap.createBitmap(nw, nh * HEIGHT_RATIO, Bitmap.Config.ARGB_8888);
      canvas.setBitmap(bitmap);
      canvas.setMatrix(matrix);
      canvas.scale(scalar_, scalar_);
      textBounds.width = newWidth;
      textBounds.height = newHeight;
    }
  }

  /**
   * Changes only the stored factor; the canvas keeps its scale until the next rebuild.
   */
  public void setScalarRatio(float scalarRatio) {
    this.scalarRatio = scalarRatio;
  }

  /**
   * Only scalar.x is used; the y component is ignored.
   */
  public void resize(Vec2f scalar) {
    if (null != scalar) {
      final float scalar_ = scalarRatio * screenRatio * scalar.x;
      Size2i newSize = textBounds.mutiply(scalar_);
      resizeInternal(newSize, scalar_);
    }
  }

  public void resize(float scalar) {
    // Non-positive factors and exactly 1 are skipped, so the bitmap stays as it is.
    if (scalar > 0 && scalar != 1.0f) {
      final float scalar_ = scalarRatio * screenRatio * scalar;
      Size2i newSize = textBounds.mutiply(scalar_);
      resizeInternal(newSize, scalar_);
    }
  }

  /**
   * Stores scalar_ / screenRatio, so getScalar afterwards returns scalar_ itself.
   */
  private void resizeInternal(Size2i newSize, float scalar_) {
    bitmap.recycle();
    bitmap = Bitmap.createBitmap(newSize.width, newSize.height * HEIGHT_RATIO, Bitmap.Config.ARGB_8888);
    canvas.setBitmap(bitmap);
    canvas.setMatrix(matrix);
    canvas.scale(scalar_, scalar_);
    scalarRatio = scalar_ / screenRatio;
  }

}
