/*
 * Text resource describing a text block's content, font, colour, alpha, alignment, spacing,
 * padding and size. It also holds an optional stroke, shadow, background, gradient and per-range
 * character attributes in nested value types. getArgbColor turns the colour string and alpha into
 * one packed int through the platform colour parser. getFontName lets a String entry in a font
 * description map take precedence over the plain font name field. Only content, fontName and style
 * are null-guarded; the other object fields may be null.
 */
package com.selvinor.module.editing.template.data.v1.resource;

import android.graphics.Color;

import androidx.annotation.Nullable;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 *
 * layer 对应 TextTool , 对应scene 中 TEXT_TYPE
 * 一级属性 (TextBase.setStyleProperty) 与 二级属性 (layer. paraAttrs )
 *
 */
public class TextResource extends EditTplResourceBase implements Serializable {

    private int usage;

    /**
     * points holds the start and end as {x, y} pairs, and colors holds the matching stops. The
     * no-arg constructor leaves both null while linear stays true.
     */
    public static class Gradient implements Serializable {

        /**
         * 方向
         */
        public int [][] points;


        /**
         * 线性渐变
         */
        public boolean linear = true;


        /**
         * 颜色列表
         */
        public String [] colors;

        public Gradient(){}

        /**
         * For example, Gradient(0, 0, 100, 50, a, b) gives points {{0, 0}, {100, 50}} and colors
         * {a, b}.
         */
        public Gradient(int x1 ,int y1 ,int x2 ,int y2,String color1, String color2) {
            points = new int[2][2];
            points[0][0] = x1;
            points[0][1] = y1;
            points[1][0] = x2;
            points[1][1] = y2;
            colors = new String[] {color1,color2};
        }
    }


    /**
     * The no-arg constructor leaves color null and the numeric fields at zero.
     */
    public static class Bg implements Serializable {
        /**
         * 背景透明度  0-1
         */
        public float alpha;

        /**
         * 圆角
         */
        public float round;

        /**
         * 背景形状
         */


        public int style ;

        /**
         * 背景颜色(RBBA)
         */
        public String color ;

        public Bg(){

        }

        public Bg(float alpha, float round, int style, String color) {
            this.alpha = alpha;
            this.round = round;
            this.style = style;
            this.color = color;
        }
    }

    /**
     * Every field except color starts at zero, and color starts as a black hex string.
     */
    public static class Shadow implements Serializable {
        /**
         * 阴影颜色(RBBA)
         */
        public String color  = "#000000";

        /**
         * 阴影角度
         */
        public int angle;

        /**
         * 阴影半径
         */
        public int distance;

        /**
         * 阴影透明度 0-1
         */
        public float alpha;

        /**
         * 阴影柔化程度
         */
        public float softness;
    }


    public static class Stroke  implements Serializable {
        /**
         * 描边颜色 (RBBA)
         */

        public String color = "";

        /**
         * 描边样式
         */
        public int style = 0;

        /**
         * 描边宽度
         */
        public float width;

        public Stroke() {
        }

        /**
         * The parameter order is width, color, style, which differs from the field order. color is
         * not null-checked, so it can replace the empty default with null.
         */
        public Stroke(float width , String color, int style) {
            this.width = width;
            this.style = style;
            this.color = color;
        }
    }

    /**
     * offset and length select a span of the content. The three lists start null, and nothing in
     * this class sizes or checks them.
     */
    public static class CharAttrs  implements Serializable {

        /**
         * 生效影响
         */
        public int influence;

        /**
         * 文字长度
         */
        public int length;

        /**
         * 文字起始位置
         */
        public int offset;


        public ArrayList<Stroke> stroke;

        public ArrayList<Shadow> shadow;

        public ArrayList<Gradient> gradient;

    }


    /**
     * Starts fully opaque at 1, and no constructor argument sets it, so only setAlpha changes it.
     */
    private float alpha = 1.f;

    private int flags;

    private int width;

    private int height;

    /**
     * setColor ignores null, but the full constructor stores whatever it is given, null included.
     */
    private String color = "#FFFFFF";

    private Gradient gradient;

    private int horAlign = 0 ;

    private int verAlign = 0 ;
    private int kerning;

    /**
     * 行间距
     */
    private int leading;

    private String content ="";

    private int fontSize;

    private String fontName = "";

    private int paddingX;

    private int paddingY;



    private Stroke stroke;

    private Shadow shadow;

    private Bg background;


    private ArrayList<CharAttrs> charAttrs;


    private String style = "";

    public void setStyle(String style) {
        if (style != null) {
            this.style = style;
        }

    }

    public String getStyle() {
        return style;
    }

    public int getUsage() {
        return usage;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

    public  float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Passes the common fields to the six-argument base constructor, so fileName stays empty. Only
     * content, fontName and style are null-guarded here; a null color, gradient, stroke, shadow,
     * background or charAttrs is stored as null.
     */
    public  TextResource(String objectId, String showName, int accessMode, String matchId, String url, Map<String, Serializable> extra, int flags, int width, int height, String color, Gradient gradient, int horAlign, int verAlign, int kerning, int leading, String content, int fontSize, String fontName, int paddingX, int paddingY, Stroke stroke, Shadow shadow, Bg background, ArrayList<CharAttrs> charAttrs, int usage,String style) {
        super(objectId, showName, accessMode, matchId, url, extra);
        this.flags = flags;
        this.width = width;
        this.height = height;
        this.color = color;
        this.gradient = gradient;
        this.horAlign = horAlign;
        this.verAlign = verAlign;
        this.kerning = kerning;
        this.leading = leading;

        if (content != null) {
            this.content = content;
        }

        this.fontSize = fontSize;

        if (fontName!=null) {
            this.fontName = fontName;
        }

        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.stroke = stroke;
        this.shadow = shadow;
        this.background = background;
        this.charAttrs = charAttrs;
        this.usage = usage;
        if (style != null) {
            this.style = style;
        }
    }

    public TextResource() {
    }


    /**
     * Color.parseColor reads the stored string and throws IllegalArgumentException for a string it
     * cannot parse. The parsed int and the alpha field are then handed to AppUtils.applyAlpha, and
     * its result is returned.
     */
    public  int getArgbColor() {
        int argbColor = Color.parseColor(color);
        return AppUtils.applyAlpha(alpha,argbColor);

    }

    @Nullable
    public Bg getBackground() {
        return background;
    }

    @Nullable
    public  ArrayList<CharAttrs> getCharAttrs() {
        return charAttrs;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Looks up "fontName" in fontDesc and returns it when it is a String. A null map, a missing
     * key or a non-String value falls back to the field. For example, with fontDesc {"fontName":
     * "X"} and fontName "Y" the result is "X"; with fontDesc null it is "Y".
     */
    public String getFontName() {
        Object fontName1  = fontDesc == null ? null : fontDesc.get("fontName");

        if (fontName1 instanceof String){
            return (String) fontName1;
        }
        return  fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    @Nullable
    public Gradient getGradient() {
        return gradient;
    }

    public int getHeight() {
        return height;
    }

    public int getHorAlign() {
        return horAlign;
    }

    public int getKerning() {
        return kerning;
    }

    public int getLeading() {
        return leading;
    }

    public int getPaddingX() {
        return paddingX;
    }

    public int getPaddingY() {
        return paddingY;
    }

    @Nullable
    public Shadow getShadow() {
        return shadow;
    }

    @Nullable
    public Stroke getStroke() {
        return stroke;
    }

    public int getVerAlign() {
        return verAlign;
    }

    public int getWidth() {
        return width;
    }

    public void setBackground(Bg background) {
        this.background = background;
    }

    public void setCharAttrs(ArrayList<CharAttrs> charAttrs) {
        this.charAttrs = charAttrs;
    }

    public void setColor(String color) {
        if (color != null) {
            this.color = color;
        }
    }

    public void setContent(String content) {
        if (content != null) {
            this.content = content;
        }
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Because getFontName prefers fontDesc, this setter changes that getter's result only when
     * fontDesc has no String "fontName" entry.
     */
    public void setFontName(String fontName) {
        if (fontName!=null) {
            this.fontName = fontName;
        }
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHorAlign(int horAlign) {
        this.horAlign = horAlign;
    }

    public void setKerning(int kerning) {
        this.kerning = kerning;
    }

    public void setLeading(int leading) {
        this.leading = leading;
    }

    public void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }

    public void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public void setShadow(Shadow shadow) {
        this.shadow = shadow;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public void setVerAlign(int verAlign) {
        this.verAlign = verAlign;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Consulted only by getFontName; it has no initialiser, so it starts null.
     */
    private Map<String, Object> fontDesc;
}
