/*
 * Parses a text shadow from template JSON into alpha, softness, distance and a parsed colour. The
 * angle key must exist as an int but is not kept, and any failure becomes a TplException named
 * after the class.
 */
package tpl.element;

import android.graphics.Color;

import androidx.annotation.NonNull;

import app.tpl.param.BaseElement;
import app.tpl.param.TemplateLoader;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

public class ShadowAttribute extends BaseElement {
    public final float alpha;
    public final int softness;
    public final int distance;
    public final int color;

    public ShadowAttribute(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);
        try {
            JSONObject obj = new JSONObject(json);
            // Stored as a float, narrowed from the JSON double.
            alpha = (float) obj.getDouble("alpha");
            obj.getInt("angle");
            softness = obj.getInt("softness");
            distance = obj.getInt("distance");
            color = Color.parseColor(obj.getString("color"));
        } catch (Exception e) {
            throw new TplException(ShadowAttribute.class.getSimpleName(), e);
        }
    }
}
