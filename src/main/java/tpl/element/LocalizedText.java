/*
 * Parses a localized string object whose "zh", "en" and "hk" keys must all be strings; each is
 * passed through PhoneValidator.normalizeText, but only the "zh" result is kept as text.
 */
package tpl.element;

import androidx.annotation.NonNull;

import app.text.PhoneValidator;
import app.tpl.param.BaseElement;
import app.tpl.param.TemplateLoader;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

public class LocalizedText extends BaseElement {
    public final String text;

    public LocalizedText(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader);
        try {
            JSONObject obj = new JSONObject(json);
            text = PhoneValidator.normalizeText(obj.getString("zh"));
            // These values are discarded, yet a missing "en" or "hk" key still fails the parse.
            PhoneValidator.normalizeText(obj.getString("en"));
            PhoneValidator.normalizeText(obj.getString("hk"));
        } catch (Exception e) {
            throw new TplException(LocalizedText.class.getName(), e);
        }
    }
}
