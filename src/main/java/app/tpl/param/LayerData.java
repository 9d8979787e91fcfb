/*
 * Parses one layer's attributes from a JSON string. It reads type, flags, size, opacity and
 * transform, and then reads optional keys that flags or type select: blur radius, mask list, fill
 * color or text attributes. Any failure is rethrown as a TplException that carries the cause's
 * message.
 */
package app.tpl.param;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.selvinor.module.tpl.TplException;

import tpl.element.TextElement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图层属性信息
 */
public class LayerData extends BaseElement {
  
  public static final String TEMPLATE_CONTEXT_IMAGE = "images";
  public static final String TEMPLATE_CONTEXT_TEXT = "texts";
  
  public static final int TEXT_LAYER = 1;
  public static final int VIDEO_LAYER = 2;
  public static final int FILL_LAYER = 3;
  
  /**
   * Flag masks tested against flags; HAS_MASK_GROUP is the lowest bit.
   */
  public static final int MATTE_PATH_SRC = 1 << 1;
  public static final int MASTE_BY_FEATURE = 1 << 10;
  public static final int HAS_MASK_GROUP = 1;
  
  public final int type;
  public final int flags;
  
  public final String srcId;
  public final int width;
  public final int height;
  
  public final String coverName;
  
  @FloatRange(from = 0f, to = 1f)
  public final float opacity;
  
  public final int blurRadius;
  public final TplTransform transform;
  public final TextElement textAttrs;
  
  @ColorInt
  public final int color;
  
  public final List<MaskLayer> masks = new ArrayList<>();
  
  public LayerData(@NonNull TemplateLoader loader, @NonNull String jsonData) throws TplException {
    super(loader);
    try {
      JSONObject json = new JSONObject(jsonData);
      
      // The uid is read only to require the key; its value is not kept.
      json.getString("uid");
      
      type = json.getInt("type");
      
      srcId = json.getString("srcId");
      
      flags = json.getInt("flags");
      
      width = json.getInt("width");
      
      height = json.getInt("height");
      
      // A JSON null coverName becomes an empty string, but a missing key still throws.
      coverName = json.isNull("coverName") ? "" : json.getString("coverName");
      
      opacity = (float) json.getDouble("opacity");
      
      transform = new TplTransform(loader, json.getString("transform"));
      
      // blurRadius is required only when containBit finds 8 in flags; otherwise it is 0 and the
      // key is not read.
      blurRadius = DataKits.containBit(flags, 8) ? json.getInt("blurRadius") : 0;
      
      // When the mask bit is set, maskGroup must exist. Each entry is a JSON string parsed into a
      // MaskLayer in array order.
      if (hasMask()) {
        JSONArray maskGroup = json.getJSONArray("maskGroup");
        for (int i = 0; i < maskGroup.length(); i++) {
          masks.add(new MaskLayer(loader, maskGroup.getString(i)));
        }
      }
      
      // Color.parseColor throws on a malformed string; the outer catch wraps that error.
      color = FILL_LAYER == type ? Color.parseColor(json.getString("color")) : 0;
      
      textAttrs = TEXT_LAYER == type ? new TextElement(loader, json.getString("textAttrs")) : null;
    }
    catch (Exception e) {
      throw new TplException(e.getMessage(), e);
    }
  }

  public boolean isVideo() {
    return VIDEO_LAYER == type;
  }

  /**
   * Throws if masks is empty, so callers first check hasMask. Even then, an empty maskGroup array
   * would still fail here.
   */
  public MaskLayer getFirstMask() {
    return masks.get(0);
  }

  public boolean hasMask() {
    return DataKits.containBit(flags, LayerData.HAS_MASK_GROUP);
  }

}
