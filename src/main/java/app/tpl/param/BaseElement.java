/*
 * Base for elements parsed from template JSON. Each one keeps the shared TemplateLoader, its own
 * logger and a bounds rectangle.
 */
package app.tpl.param;

import android.graphics.Rect;
import android.graphics.RectF;

import app.log2.Logger;

import org.json.JSONObject;

public abstract class BaseElement {
  
  public final TemplateLoader loader;
  public final Logger logger = Logger.ofClass(this);
  public final RectF bounds = new RectF();
  
  public BaseElement(TemplateLoader loader) {
    new Rect();
    this.loader = loader;
  }
  
  /**
   * Returns the stored value only when the key exists, is non-null and its runtime class is
   * assignable to the default's class; otherwise returns the default.
   */
  @SuppressWarnings("unchecked")
  public <T> T optValue(JSONObject json, String putKey, T value) {
    boolean compatible;
    if (json.has(putKey)) {
      Object opt = json.opt(putKey);
      if (opt == null) {
        return value;
      }
      // The default must be non-null, since its class decides compatibility: an Integer default
      // rejects a stored Long.
      compatible = value.getClass().isAssignableFrom(opt.getClass());
      if (compatible) {
        return (T) opt;
      }
    }
    return value;
  }
}
