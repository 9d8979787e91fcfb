/*
 * Parses a font description from template JSON, keeping size, type, name and the min/max limits.
 * The style, hScale, vScale and spacing values are read but not stored; apart from the optional
 * style, they must still be present with the right type, or the parse fails with a TplException
 * that carries the JSON error's message.
 */
package tpl.element;

import androidx.annotation.NonNull;

import app.tpl.param.BaseElement;
import app.tpl.param.TemplateLoader;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

public class FontAttribute extends BaseElement {

    public final int size;
    public final int type;
    public final String fontName;
    public final int minSize;
    public final int maxSize;

    public FontAttribute(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);
        try {
            JSONObject obj = new JSONObject(json);
            size = obj.getInt("size");
            type = obj.getInt("type");
            fontName = obj.getString("name");
            // optString tolerates a missing key, so style is the only optional field here.
            obj.optString("style");
            // TextElement.isSingleLine compares this value with 1.
            minSize = obj.getInt("min");
            maxSize = obj.getInt("max");
            obj.getDouble("hScale");
            obj.getDouble("vScale");
            obj.getInt("spacing");
        } catch (Exception e) {
            throw new TplException(e.getMessage(), e);
        }
    }
}
