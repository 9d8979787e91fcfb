/*
 * Holds the layers of one group and draws them in list order onto a destination canvas. A layer
 * flagged MATTE_PATH_SRC that is directly followed by one flagged MASTE_BY_FEATURE forms a matte
 * pair. The source layer is drawn into a scene-sized bitmap through the shared canvas, and the
 * next layer's pixels then cut it with DST_IN before the result goes to the destination. When no
 * visible layer is selected, the same pass also redraws a thumbnail cache through matteCanvas.
 * Layers after the selected visible one are drawn dimmed.
 */
package app.tpl.param;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.selvinor.module.tpl.TplException;

import app.forward.BitmapUtils;

import app.text.layout.TextRenderer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 图层组
 */
public class LayerGroup extends BaseElement {

  public final List<LayerItem> layers = new ArrayList<>();
  public final TextPaint textPaint = TextRenderer.createTextPaint();

  public LayerItem currentLayer;

  /**
   * Backed by the matte bitmap while a source layer is drawn, and cut by the following feature
   * layer.
   */
  public final Canvas canvas = new Canvas();

  /**
   * Draws into the thumbnail cache during a partial render; it is detached again when draw ends.
   */
  public final Canvas matteCanvas = new Canvas();

  /**
   * 缩略图缓存, 短边为100
   */
  public Bitmap cachedBitmap;

  public LayerGroup(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
    super(loader);
    try {
      JSONArray array = new JSONArray(json);
      for (int i = 0; i < array.length(); i++) {
        LayerItem item = new LayerItem(loader, array.getString(i));
        layers.add(item);
      }
    }
    catch (Exception e) {
      throw new TplException(e.getMessage(), e);
    }
  }

  /**
   * 绘制一组图层
   */
  public void draw(@NonNull Context context, @NonNull Canvas dest) {
    //请求局部渲染
    boolean requestPartRender = currentLayer == null || !currentLayer.visible;

    // Clears the thumbnail and scales scene coordinates down to it. With scene width 1080 and a
    // 100-pixel-wide cache, the scale is about 0.0926.
    if (requestPartRender) {
      Bitmap cache = getCachedBitmap();
      float scale = cache.getWidth() * 1f / loader.info.width;
      //初始化图层缓存
      matteCanvas.setBitmap(cache);
      matteCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
      matteCanvas.scale(scale, scale);
    }

    // 选中的可见图层之后的图层以半透明绘制
    boolean hasDim = false;

    int groupLayerCount = layers.size();

    for (int i = 0; i < groupLayerCount; i++) {

      LayerItem prev = i > 0 ? layers.get(i - 1) : null;
      LayerItem item = layers.get(i);
      LayerItem next = i < groupLayerCount - 1 ? layers.get(i + 1) : null;

      boolean selfIsMattePathSrc = DataKits.containBit(item.layerData.flags, LayerData.MATTE_PATH_SRC);
      boolean selfIsMatteByFeature = DataKits.containBit(item.layerData.flags, LayerData.MASTE_BY_FEATURE);

      try {
        //优先判断是否为需要被模板化的内容
        if (selfIsMatteByFeature && prev != null && DataKits.containBit(prev.layerData.flags, LayerData.MATTE_PATH_SRC)) {
          logger.startTimer();
          String flag = String.valueOf(item.hashCode());
          // A per-item scratch bitmap of scene size, erased before use so that earlier content
          // cannot leak into the mask.
          Bitmap cache = BitmapUtils.loadBitmap(flag, item.loader.info.width, item.loader.info.height, true);
          cache.eraseColor(0x0);
          item.layerCanvas.setBitmap(cache);
          //绘制所需的图层源到Matte图层
          item.draw(context, item.layerCanvas, false, true);
          logger.markTime();
          logger.logElapsed("matteLayer.getLayerCache");
          logger.startTimer();
          // DST_IN keeps the source pixels in canvas only where this layer's bitmap has alpha.
          textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
          canvas.drawBitmap(cache, 0, 0, textPaint);
          logger.markTime();
          logger.logElapsed("matteCanvas:drawMatteMaskLayer");
          // Requested with the group's hashCode key, the same key used when the source layer was
          // drawn in the branch below.
          Bitmap cache2 = createMatteBitmap();
          // The xfermode is cleared before the matte reaches dest, so it composites normally.
          textPaint.setXfermode(null);
          logger.startTimer();
          dest.drawBitmap(cache2, 0, 0, textPaint);
          logger.markTime();
          logger.logElapsed("canvas.drawBitmap");

          if (requestPartRender) {
            matteCanvas.drawBitmap(cache2, 0, 0, textPaint);
          }

          item.drawSelection(dest);
        }
        //绘制抠图的底图层
        else if (selfIsMattePathSrc && next != null && DataKits.containBit(next.layerData.flags, LayerData.MASTE_BY_FEATURE)) {
          Bitmap cache2 = createMatteBitmap();
          cache2.eraseColor(0x0);
          canvas.setBitmap(cache2);
          logger.startTimer();
          item.draw(context, canvas, false, true);
          logger.markTime();
          logger.logElapsed("matteCanvas.drawMatteBaseLayer");
        }
        //普通图层直接绘制
        else {
          // Skips drawing to dest when the caller passes matteCanvas itself, so the thumbnail is
          // not drawn twice.
          if (dest != matteCanvas) {
            item.draw(context, dest, hasDim, false);
            item.drawSelection(dest);
          }

          if (requestPartRender) {
            item.draw(context, matteCanvas, false, true);
          }
        }
      }
      finally {
        // Set after the selected visible layer is processed, so that layer is drawn undimmed and
        // every later layer is dimmed.
        if (item == currentLayer && currentLayer.visible) {
          hasDim = true;
        }
      }
    }

    if (requestPartRender) {
      matteCanvas.setBitmap(null);
    }
  }

  /**
   * Scene-sized bitmap from BitmapUtils keyed by this group's hashCode.
   */
  public final Bitmap createMatteBitmap() {
    Size2D size = new Size2D(loader.info.width, loader.info.height);
    return BitmapUtils.loadBitmap(String.valueOf(hashCode()), size.getWidth(), size.getHeight(), true);
  }

  /**
   * Rebuilt when missing or recycled, with the short side set to 100. For a 1080x1920 scene the
   * scale is 100/1080, which gives 100x177.
   */
  public Bitmap getCachedBitmap() {
    if (cachedBitmap == null || cachedBitmap.isRecycled()) {
      int sceneWidth = loader.info.width;
      int sceneHeight = loader.info.height;
      float scale = 100 * 1f / Math.min(sceneWidth, sceneHeight);
      cachedBitmap = Bitmap.createBitmap((int) (sceneWidth * scale), (int) (sceneHeight * scale), Bitmap.Config.ARGB_8888);
    }
    return cachedBitmap;
  }


  /**
   * True when any layer's renderer has an animator that is running; layers with no renderer are
   * skipped.
   */
  public boolean hasRunningAnimation() {
    for (LayerItem layer : layers) {
      if (layer.item != null && layer.item.animator != null && layer.item.animator.isRunning()) {
        return true;
      }
    }
    return false;
  }
}
