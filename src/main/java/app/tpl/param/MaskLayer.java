/*
 * Parses a mask from JSON into an "inverte" flag and a Bezier shape. opacity must be present and
 * numeric but is not kept. Failures become a TplException tagged with the full class name.
 */
package app.tpl.param;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

public class MaskLayer extends BaseElement {
  
  public final boolean inverted;
  public final TplBezierPath shape;
  
  public MaskLayer(@NonNull TemplateLoader loader, @NonNull String jsonData) throws TplException {
    super(loader);
    try {
      JSONObject json = new JSONObject(jsonData);
      inverted = json.getBoolean("inverte");
      json.getDouble("opacity");
      shape = new TplBezierPath(loader, json.getString("shape"));
    }
    catch (Exception e) {
      throw new TplException(MaskLayer.class.getName(), e);
    }
  }
}
