/*
 * Parses one JSON description of a template element into position, border, shadow and text-styling
 * fields plus a Posture. An object with a non-null "properties" entry becomes type 0: the styling
 * fields come from the top level and the Posture is built from "properties". Any other object
 * becomes type 1, and the whole object builds the Posture. Any parse failure, including a missing
 * required key or a colour string that Color.parseColor rejects, is rethrown as a TplException
 * that carries the class name and the raw input.
 */
package app.editor.layer;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

import app.text.PhoneValidator;

public final class TplPresent {
    // 对象类型
    public int type = -1;

    // 位置信息
    public float x, y, width, height;

    // 边框 float
    public float border;
    // 边框颜色
    public int borderColor;
    // 阴影 float
    public float dropShadow;
    // 阴影颜色
    public int dropShadowColor;

    // 默认内容
    public String content;
    /**
     * Read from max_length for type 0 and left at 0 for type 1.
     */
    public int maxLength;
    // 字体大小
    public int font;
    // 字体名称
    public String fontName;
    // 对齐方式
    public int align = 1;
    // 垂直对齐方式
    public int verticalAlign = 1;
    // 最大字体大小
    public int maxFontSize = 1000;

    /**
     * A required string for type 0; stays null for type 1.
     */
    public String title;
    // 文字颜色
    public int color;
    // 方向
    public int colorDirection;
    // 姿势
    public Posture posture;

    public TplPresent(@NonNull String data) throws Exception {
        try {
            final JSONObject object = new JSONObject(data);
            // aa starts as the whole object and is narrowed to properties for type 0; Posture is
            // built from whichever object aa ends up holding.
            JSONObject aa = object;
            if (!object.isNull("properties")) {
                this.type = 0;
                aa = object.getJSONObject("properties");
                // Position, border and shadow sizes are read with getInt, so any fraction in the
                // JSON is dropped before the value is stored as a float.
                this.x = object.getInt("x");
                this.y = object.getInt("y");
                this.width = object.getInt("width");
                this.height = object.getInt("height");
                this.border = object.getInt("border");
                this.borderColor = Color.parseColor(object.getString("border_color"));
                this.dropShadow = object.getInt("drop_shadow");
                this.dropShadowColor = Color.parseColor(object.getString("drop_shadow_color"));
                this.content = PhoneValidator.normalizeContent(object.getString("content"));
                this.maxLength = object.getInt("max_length");
                this.font = object.getInt("font");
                this.align = object.getInt("align");
                // font_name, vertical_align and max_font_size are optional; when absent or null
                // they keep null, 1 and 1000.
                if (!object.isNull("font_name")) {
                    this.fontName = object.getString("font_name");
                }
                if (!object.isNull("vertical_align")) {
                    this.verticalAlign = object.getInt("vertical_align");
                }
                if (!object.isNull("max_font_size")) {
                    this.maxFontSize = object.getInt("max_font_size");
                }
                this.title = object.getString("title");
                // Only the first entry of the color array is used.
                this.color = Color.parseColor((String) object.getJSONArray("color").get(0));
                this.colorDirection = object.getInt("color_direction");
            } else {
                this.type = 1;
            }
            this.posture = new Posture(aa.toString());
        } catch (Exception e) {
            throw new TplException(new StringBuilder("location: ").append(TplPresent.class.getSimpleName()).append("\n data: ").append(data).toString(), e);
        }
    }

    /**
     * fontName, verticalAlign and maxFontSize are not included in the text.
     */
    @NonNull
    @Override
    public String toString() {
        return new StringBuilder("TplPresent{")
            .append("type=").append(type)
            .append(", posture=").append(posture)
            .append(", x=").append(x)
            .append(", y=").append(y)
            .append(", width=").append(width)
            .append(", height=").append(height)
            .append(", border=").append(border)
            .append(", borderColor=").append(borderColor)
            .append(", dropShadow=").append(dropShadow)
            .append(", dropShadowColor=").append(dropShadowColor)
            .append(", content='").append(content).append('\'')
            .append(", maxLength=").append(maxLength)
            .append(", font=").append(font)
            .append(", align=").append(align)
            .append(", title='").append(title).append('\'')
            .append(", color=").append(color)
            .append(", colorDirection=").append(colorDirection)
            .append('}')
            .toString();
    }
}
