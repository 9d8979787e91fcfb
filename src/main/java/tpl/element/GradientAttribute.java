/*
 * Parses a text gradient from template JSON: a linear flag, start and end points from integer x/y
 * fields, and two colours. Any missing key, wrong type or bad colour string aborts construction
 * with a TplException named after the class, with the original exception kept as its cause.
 */
package tpl.element;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.NonNull;

import app.tpl.param.BaseElement;
import app.tpl.param.TemplateLoader;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

public class GradientAttribute extends BaseElement {

    public final boolean linear;
    public final PointF startPoint;
    public final PointF endPoint;
    public final int startColor;
    public final int endColor;

    public GradientAttribute(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);
        try {
            JSONObject obj = new JSONObject(json);
            linear = obj.getBoolean("linear");
            JSONObject ptStart = obj.getJSONObject("startPoint");
            JSONObject ptOver = obj.getJSONObject("endPoint");
            // Points are read through getInt, so coordinates are whole numbers stored as floats.
            startPoint = new PointF(ptStart.getInt("x"), ptStart.getInt("y"));
            endPoint = new PointF(ptOver.getInt("x"), ptOver.getInt("y"));
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything else, which the catch rewraps.
            startColor = Color.parseColor(obj.getString("startColor"));
            endColor = Color.parseColor(obj.getString("endColor"));
        } catch (Exception e) {
            throw new TplException(GradientAttribute.class.getSimpleName(), e);
        }
    }
}
