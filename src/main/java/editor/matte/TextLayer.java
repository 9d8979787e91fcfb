/*
 * Holds a text layer built from template JSON; the superclass parses the JSON with a fixed third
 * argument of 2, and textElement is a public slot for the layer's TextElement.
 */
package editor.matte;

import androidx.annotation.NonNull;

import app.tpl.param.TemplateLoader;
import tpl.element.TextElement;

import com.selvinor.module.tpl.TplException;

public class TextLayer extends ClipData2 {

    /**
     * 文字元素
     */
    public TextElement textElement;

    public TextLayer(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader, json, 2);
    }

}
