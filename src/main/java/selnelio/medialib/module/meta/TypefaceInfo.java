/*
 * A serializable description of a font: name, id, description, preview and download URLs,
 * line-spacing ratio, tags, price and size. The download progress and local zip path are
 * transient, so they are kept only in memory. Equality and the hash code both use just fontIdNo
 * and fontName. isNative marks a font that has a name but no download URL.
 */
package selnelio.medialib.module.meta;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.annotation.ForJsonSerializable;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class TypefaceInfo implements Serializable {

    /**
     * Java serialization checks this fixed value against the stream's value, so changing it makes
     * instances written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -8128773766088984364L;

    /**
     * 字体下载进度状态.
     */
    public transient float downloadProgress = -1;

    /**
     * 字体本地存储地址.
     */
    public transient String fontLocalZip = "";

    /**
     * 字体名称.
     */
    public String fontName = "";

    /**
     * 字体唯一标识.
     */
    public String fontIdNo = "";


    /**
     * 字体描述.
     */
    public String desc = "";

    /**
     * 字体预览图URL.
     */
    public String fontPreviewImgUrl = "";

    /**
     * 字体下载URL.
     */
    public String fontDownloadUrl = "";


    /**
     * 行间距比例.
     */
    public int fontSizeLineSpaceRatio;


    /**
     * 字体标签.
     */
    public List<String> fontTag = Collections.emptyList();

    /**
     * 收费项：价格.
     */
    public int price;

    /**
     * 文字大小.
     */
    public int fontSize;

    /**
     * Every field keeps its initializer here, so strings start as "" and fontTag as an immutable
     * empty list.
     */
    @ForJsonSerializable
    public TypefaceInfo() {
    }

    /**
     * fontIdNo stays "", so two instances built here with the same name compare equal.
     */
    public TypefaceInfo(@androidx.annotation.NonNull String fontName, String desc) {
        this.desc = desc;
        this.fontName = fontName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TypefaceInfo that = (TypefaceInfo) obj;
        // The double negation means both fontIdNo and fontName must match: ids "a"/"a" with names
        // "X"/"Y" gives !(false || true), which is false.
        return !(!that.fontIdNo.equals(this.fontIdNo) || !that.fontName.equals(this.fontName));
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields as equals, so equal objects hash alike: 31 * hash(id)
        // + hash(name), with 0 for a null field.
        int result = fontIdNo != null ? fontIdNo.hashCode() : 0;
        result = 31 * result + (fontName != null ? fontName.hashCode() : 0);
        return result;
    }

    public boolean isNative() {
        // With name "Serif" and download URL "", the result is true; with any non-empty URL, or an
        // empty name, it is false.
        return !TextUtils.isEmpty(fontName) && TextUtils.isEmpty(fontDownloadUrl);
    }

    @Override
    public String toString() {
        // fontLocalZip is not part of this text, while downloadProgress is.
        return "TypefaceInfo{" +
                "downloadProgress=" + downloadProgress +
                ", fontName='" + fontName + '\'' +
                ", fontIdNo='" + fontIdNo + '\'' +
                ", desc='" + desc + '\'' +
                ", fontPreviewImgUrl='" + fontPreviewImgUrl + '\'' +
                ", fontDownloadUrl='" + fontDownloadUrl + '\'' +
                ", fontSizeLineSpaceRatio=" + fontSizeLineSpaceRatio +
                ", fontTag=" + fontTag +
                ", price=" + price +
                ", fontSize=" + fontSize +
                '}';
    }
}
