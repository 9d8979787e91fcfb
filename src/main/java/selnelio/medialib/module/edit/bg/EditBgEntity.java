/*
 * Describes one background choice for the editor, which can be a solid color, an image, video
 * footage, a local file, a blur background or an entry for importing a local file. The three
 * factory methods each create an entity with one flag set and a name. isColorBg checks whether the
 * entry really works as a color. simpleEquals compares content fields, and toString builds a short
 * debug string.
 */
package selnelio.medialib.module.edit.bg;

import android.graphics.Color;
import android.text.TextUtils;

import app.util.strings.MessageFormatter;

import java.io.Serializable;

public class EditBgEntity implements Serializable {
    public static final long serialVersionUID = -1L;
    public EditBgCateEntity cateEntity;
    public String id = "";
    public String name = "";

    /**
     * 图片
     */
    public String imageUrl = "";

    /**
     * 视频路径
     */
    public String footageUrl = "";

    /**
     * 纯色
     */
    public String colorBackground = "";

    public int feeds = 0;
    public boolean isVipBackground = false;

    public boolean isImportLocal = false;

    public boolean isBlurBg = false;

    /**
     * 本地资源分组
     */
    public boolean isLocalBg = false;

    /**
     * 是否为视频背景
     */
    public boolean isVideoBg = false;

    /**
     * 本地资源路径
     */
    public String localPath = "";

    public boolean isDownloading = false;

    /**
     * The blur entry carries only its name and the isBlurBg flag, and every other field keeps its
     * default.
     */
    public static EditBgEntity createBlurEntity(String name) {
        EditBgEntity entity = new EditBgEntity();
        entity.isBlurBg = true;
        entity.name = name;
        return entity;
    }

    public static EditBgEntity createImportLocalEntity(String name) {
        EditBgEntity entity = new EditBgEntity();
        entity.isImportLocal = true;
        entity.name = name;
        return entity;
    }

    /**
     * localPath holds the resource on the device, and isLocalBg marks the entry as part of the
     * local group.
     */
    public static EditBgEntity createLocalEntity(String localPath, String name) {
        EditBgEntity entity = new EditBgEntity();
        entity.localPath = localPath;
        entity.isLocalBg = true;
        entity.name = name;
        return entity;
    }

    /**
     * Returns true only when there is no footage and colorBackground is a string that
     * Color.parseColor accepts. For example, "#FF0000" with an empty footageUrl gives true. An
     * unparseable color prints a stack trace and gives false.
     */
    public boolean isColorBg() {
        if (TextUtils.isEmpty(footageUrl) && !TextUtils.isEmpty(colorBackground)) {
            try {
                Color.parseColor(colorBackground);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Each string field of this object must be non-null for the equals calls; they all start as
     * empty strings. cateEntity, feeds, isVideoBg and isDownloading are not compared.
     */
    public boolean simpleEquals(EditBgEntity o) {
        if (o == null) return false;
        return this.id.equals(o.id)
                && this.name.equals(o.name)
                && this.imageUrl.equals(o.imageUrl)
                && this.footageUrl.equals(o.footageUrl)
                && this.colorBackground.equals(o.colorBackground)
                && this.localPath.equals(o.localPath)
                && this.isVipBackground == o.isVipBackground
                && this.isImportLocal == o.isImportLocal
                && this.isBlurBg == o.isBlurBg
                && this.isLocalBg == o.isLocalBg;
    }

    @Override
    public String toString() {
        StringBuilder builder = MessageFormatter.newBuilderWith("EditBgEntity{name='");
        MessageFormatter.appendStringCharString(builder, this.name, '\'', ", colorBackground='");
        MessageFormatter.appendStringCharString(builder, this.colorBackground, '\'', ", cateEntity=");
        // When there is no category, the text "null" is appended.
        builder.append(this.cateEntity == null ? (String) null : this.cateEntity.getName())
                .append(", isBlurBg=").append(this.isBlurBg)
                .append(", isLocalBg=").append(this.isLocalBg)
                .append(", isVideoBg=");
        return MessageFormatter.appendBooleanChar(builder, this.isVideoBg, '}');
    }
}
