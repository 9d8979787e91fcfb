/*
 * Parses a text stroke from template JSON: width, the two fill flags, an optional rounded flag and
 * a parsed colour. A missing required key or a bad colour string becomes a TplException named
 * after the class.
 */
package tpl.element;

import android.graphics.Color;

import androidx.annotation.NonNull;

import app.tpl.param.BaseElement;
import app.tpl.param.TemplateLoader;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

public class StrokeAttribute extends BaseElement {
    public final int width;
    public final boolean hasFill;
    public final boolean overFill;
    public final boolean rounded;
    public final int color;

    public StrokeAttribute(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);
        try {
            JSONObject obj = new JSONObject(json);
            width = obj.getInt("width");
            hasFill = obj.getBoolean("hasFill");
            overFill = obj.getBoolean("overFill");
            // Absent "rounded" means false, so older JSON without the key still parses.
            rounded = obj.has("rounded") && obj.getBoolean("rounded");
            // hasMatte is optional, but when present it must be a boolean or the parse fails; its
            // value is not kept.
            if (obj.has("hasMatte")) {
                obj.getBoolean("hasMatte");
            }
            color = Color.parseColor(obj.getString("color"));
        } catch (Exception e) {
            throw new TplException(StrokeAttribute.class.getSimpleName(), e);
        }
    }
}
