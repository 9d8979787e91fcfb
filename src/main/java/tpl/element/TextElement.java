/*
 * Parses one template text element from JSON: alignment codes, localized text, colour, a bounding
 * rectangle, a character limit and font attributes. The flags value decides which of the stroke,
 * shadow and gradient sub-objects are parsed; each is handed to its own attribute class as a JSON
 * string, and a sub-object's key may be absent when its flag test is false. Any failure in this
 * class or the nested constructors surfaces as one TplException.
 */
package tpl.element;

import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tpl.param.BaseElement;
import app.tpl.param.TemplateLoader;

import com.prilanor.android.data.DataKits;
import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

public class TextElement extends BaseElement {

    /**
     * Bits: 1, 绘制描边；2，绘制阴影；4，绘制渐变色字
     */
    public final int flags;
    public final int hAlign;
    public final int vAlign;
    public final LocalizedText text;
    public final int color;
    /**
     * [ left, top, right, bottom ]
     */
    public final Rect bounds4;
    public final int maxChars;
    public final FontAttribute font;
    @Nullable
    public final StrokeAttribute stroke;
    @Nullable
    public final ShadowAttribute shadow;
    @Nullable
    public final GradientAttribute ramp;

    public TextElement(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);
        try {
            JSONObject obj = new JSONObject(json);
            flags = obj.getInt("flags");
            hAlign = obj.getInt("hAlign");
            vAlign = obj.getInt("vAlign");
            // The raw "text" value is handed to LocalizedText, which requires zh, en and hk
            // entries.
            text = new LocalizedText(loader, obj.getString("text"));
            color = Color.parseColor(obj.getString("color"));
            JSONObject bounds4 = obj.getJSONObject("bounds");
            this.bounds4 = new Rect(bounds4.getInt("left"), bounds4.getInt("top"), bounds4.getInt("right"), bounds4.getInt("bottom"));
            // minChars must exist as an int but is not kept.
            obj.getInt("minChars");
            maxChars = obj.getInt("maxChars");
            String fontAttr = obj.getString("font");
            font = new FontAttribute(loader, fontAttr);
            // When a flag test is true, a missing sub-object key throws and fails the whole
            // element.
            stroke = DataKits.containBit(flags, 1) ? new StrokeAttribute(loader, obj.getString("stroke")) : null;
            shadow = DataKits.containBit(flags, 2) ? new ShadowAttribute(loader, obj.getString("shadow")) : null;
            // Uses the same bit test that hasRamp exposes, so the gradient check stays in one
            // place.
            ramp = hasRamp() ? new GradientAttribute(loader, obj.getString("ramp")) : null;
        } catch (Exception e) {
            // The rewrap keeps only the message text, so a nested TplException's message is
            // carried over.
            throw new TplException(e.getMessage(), e);
        }
    }

    /**
     * One line only: the line limit (font "min", which LayerRenderer uses as maxLines) is 1.
     */
    public boolean isSingleLine() {
        return font.minSize == 1;
    }

    public boolean hasRamp() {
        return DataKits.containBit(flags, 4);
    }
}
