/*
 * Captures editable font fields from a TextElement: its text, its color value stored as size, and
 * a font name. Font type 0 maps to the system regular font name and type 1 to the system bold font
 * name through fontApi; any other type uses the element's own fontName.
 */
package editor.matte;

import androidx.annotation.NonNull;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.font.manager.FontService;
import com.prilanor.android.module.api.FontAPI;

import tpl.element.FontAttribute;
import tpl.element.TextElement;

public class FontStyle2 {
    public final TextElement source;
    public String text;
    public int size;
    public String fontName;

    /**
     * The field initializer runs before the constructor body, so this is ready for the font
     * lookup. transient keeps it out of Java serialization.
     */
    @AutoWired
    public transient FontAPI fontApi = FontService.INSTANCE;

    public FontStyle2(@NonNull TextElement textElement) {
        this.source = textElement;
        this.text = textElement.text.text;
        this.size = textElement.color;
        FontAttribute fontAttribute = textElement.font;
        int type = fontAttribute.type;
        if (type == 0) {
            this.fontName = this.fontApi.getSystemFontName();
        } else if (1 == type) {
            this.fontName = this.fontApi.getSystemBoldFontName();
        } else {
            this.fontName = fontAttribute.fontName;
        }
    }
}
