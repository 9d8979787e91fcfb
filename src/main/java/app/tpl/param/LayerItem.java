/*
 * Wraps one layer's parsed data together with the renderer that draws it. draw applies fill, clip,
 * transform, mask and opacity before handing off to the renderer. drawSelection outlines text
 * layers. The bounds methods map source, mask or text rectangles through the layer transform.
 * Every drawing method saves the canvas and restores it to the same count, so nothing leaks to the
 * next layer.
 */
package app.tpl.param;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.selvinor.module.tpl.TplException;

import app.forward.BitmapUtils;

import editor.matte.ImageClip;
import editor.matte.LayerRenderer;
import editor.matte.TextLayer;

import tpl.element.TextElement;

public class LayerItem extends BaseElement {

  public final LayerData layerData;
  /**
   * Shared for content and selection drawing; drawSelection resets it before stroking.
   */
  public final TextPaint paint = BitmapUtils.defaultTextPaint();
  public final Canvas layerCanvas = new Canvas();
  /**
   * Scratch matrix used only by getTransformedBounds, which resets it before and after use.
   */
  public final Matrix matrix = new Matrix();
    
  /**
   * Set after construction; draw and the bounds methods use it, and several require it to be
   * non-null.
   */
  public LayerRenderer<?> item;

  /** The renderer of this layer (same as {@link #item}). */
  public LayerRenderer<?> getRenderer() {
    return item;
  }

  public boolean locked;
  public boolean visible;

  public LayerItem(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
    super(loader);
    try {
      layerData = new LayerData(loader, json);
    }
    catch (Exception e) {
      throw new TplException(e.getMessage(), e);
    }
  }

  /**
   * Requires item to be set; true only for an unlocked video layer whose renderer has a file.
   */
  public boolean isRenderable() {
    return !locked && layerData.isVideo() && item.hasFile();
  }

  public void draw(@NonNull Context context, @NonNull Canvas canvas, boolean hasFilter, boolean forMatteRendering) {
    int layerId = canvas.save();
    if (LayerData.FILL_LAYER == layerData.type) {
      // Opacity scales the alpha byte of color, which is ORed with its RGB. For example, 0.5 with
      // an opaque color gives 127, which is 0x7F000000.
      canvas.drawColor(((int) (layerData.opacity * (layerData.color >>> 24)) << 24) | (layerData.color & 0x00FFFFFF));
    }
    else {
      // This clip is applied before the layer transform, so the bounds are in scene coordinates.
      // A mask layer filled with video media (the mixed matte, see LayerRenderer.hasMixedMatte)
      // is clipped even while visible is set.
      if (item.hasMaskMatte() && (item.getLayerInfo().isVideo() || !visible)) {
        canvas.clipRect(getBounds(this.bounds));
      }
      canvas.concat(layerData.transform.matrix);
      // Only the first mask is applied. An inverted mask keeps the area outside its path.
      if (layerData.hasMask() && !visible) {
        if (layerData.getFirstMask().inverted) {
          canvas.clipPath(layerData.getFirstMask().shape.path, Region.Op.DIFFERENCE);
        }
        else {
          canvas.clipPath(layerData.getFirstMask().shape.path);
        }
      }
      // With opacity 0.8, a dimmed layer (hasFilter) gets 0.8*255*0.3, which is 61; without
      // dimming it gets 204.
      paint.setAlpha((int) (layerData.opacity * 255 * (hasFilter ? .3f : 1f)));
      item.draw(context, this, canvas, paint, forMatteRendering);
    }
    canvas.restoreToCount(layerId);
  }

  public void drawSelection(@NonNull Canvas canvas) {
    int layerId = canvas.save();
    if (item != null) {
      canvas.concat(layerData.transform.matrix);
      if (layerData.hasMask() && !visible) {
        if (layerData.getFirstMask().inverted) {
          canvas.clipPath(layerData.getFirstMask().shape.path, Region.Op.DIFFERENCE);
        }
        else {
          canvas.clipPath(layerData.getFirstMask().shape.path);
        }
      }
      // Nested save so that the translate for the text box is undone before the outer restore.
      int boundLayerId = canvas.save();
      // 文本图层绘制选中框
      if (item.isText()) {
        TextElement textElement = ((TextLayer) item.source).textElement;
        BitmapUtils.resetPaint(paint);
        paint.setColor(0xFF31B9F4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        // The box is drawn in layer space after the transform and mask clip, offset to the text
        // bounds' origin.
        Rect textBounds = textElement.bounds4;
        canvas.translate(textBounds.left, textBounds.top);
        canvas.drawRect(0, 0, textElement.bounds4.width(), textElement.bounds4.height(), paint);
      }
      canvas.restoreToCount(boundLayerId);
    }
    canvas.restoreToCount(layerId);
  }

  /**
   * 获取图层坐标结构体
   */
  public RectF getBounds(RectF out) {
    if (item == null) {
      // With no renderer, a new empty rectangle is returned and out is left untouched, so callers
      // must use the return value.
      out = new RectF();
    }
    else {
      if (out == null) out = new RectF();
      out.set(0, 0, item.source.width, item.source.height);
      if (item.isImage()) {
        if (item.hasBackground()) {
          if (layerData.hasMask()) {
            out.set(layerData.getFirstMask().shape.bounds2);
          }
          layerData.transform.matrix.mapRect(out);
        }
      }
      else {
        out.set(((TextLayer) item.source).textElement.bounds4);
        layerData.transform.matrix.mapRect(out);
      }
    }
    return out;
  }

  @UiThread
  public RectF getTransformedBounds(RectF out) {
    if (out == null) out = new RectF();
    if (item == null) return out;
    out.set(item.getLayerInfo().bounds);
    matrix.reset();
    matrix.preConcat(layerData.transform.matrix);
    ImageClip imageSource = (ImageClip) item.source;
    //判断是否有抠像\蒙版
    //如有, 那么就需要先对图片源进行transform
    if (imageSource.hasMatte() || imageSource.hasMask()) {
      if (imageSource.hasTransform()) {
        matrix.preConcat(imageSource.transform.matrix);
      }
      matrix.preConcat(item.getLayerInfo().matrix);
    }
    else {
      matrix.preConcat(item.getLayerInfo().matrix);
      if (imageSource.hasTransform()) {
        matrix.preConcat(imageSource.transform.matrix);
      }
    }
    matrix.mapRect(out);
    matrix.reset();
    return out;
  }


  /**
   * 获取图层坐标结构体
   */
  public RectF getBoundsWithMask(RectF out) {
    if (item == null) {
      out = new RectF();
    }
    else {
      if (out == null) out = new RectF();
      out.set(0, 0, item.source.width, item.source.height);
      if (item.isImage()) {
        if (item.hasBackground()) {
          if (layerData.hasMask()) {
            out.set(layerData.getFirstMask().shape.bounds2);
          }
          else {
            out.set(((ImageClip) item.source).bounds);
          }
          layerData.transform.matrix.mapRect(out);
        }
      }
      else {
        out.set(((TextLayer) item.source).textElement.bounds4);
        layerData.transform.matrix.mapRect(out);
      }
    }
    return out;
  }
}
