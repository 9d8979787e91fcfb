/*
 * Describes a subtitle or caption style placed on the timeline. Its start time, duration and uuid
 * are exposed through TimelineBlock, and each value is narrowed from long to int. clone gives an
 * independent copy, because every field is a string or a primitive. toString prints only id, name
 * and isNoStyle for debugging.
 */
package selnelio.medialib.module.edit.subtitle;

import app.timeline.block.TimelineBlock;
import app.util.strings.MessageFormatter;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class SubtitleEntity implements Serializable, Cloneable, TimelineBlock {
    public static final long serialVersionUID = -1L;
    public static final String UUID_PREFIX = "SUBTITLE_";
    public String id = "";
    public String name = "";
    public String footageHash = "";
    public String footageUrl = "";
    public String type = "";
    public boolean isVipCaption = false;
    public String imageUrl = "";
    public boolean isDownloading = false;
    public String localPath = "";
    /**
     * The start, end and duration values are long and are cast to int for timeline use, so values
     * past the int range wrap.
     */
    public long startTime = 0L;
    public long endTime = 0L;
    public long duration = 0L;
    public String uuid = "";
    public String fontName = "";
    public boolean isNoStyle = false;

    @Override
    public int getBlockDuration() {
        return (int) duration;
    }

    @Override
    public int getBlockStartTime() {
        return (int) startTime;
    }

    @NotNull
    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public String toString() {
        StringBuilder builder = MessageFormatter.newBuilderWith("{id='");
        MessageFormatter.appendStringCharString(builder, this.id, '\'', ", name='");
        MessageFormatter.appendStringCharString(builder, this.name, '\'', ", isNoStyle=");
        return MessageFormatter.appendBooleanChar(builder, this.isNoStyle, '}');
    }

    @Override
    public SubtitleEntity clone() {
        try {
            // Cloneable is implemented, so Object.clone normally returns the copy here. Sharing
            // the immutable strings is harmless.
            return ((SubtitleEntity) super.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        SubtitleEntity entity = new SubtitleEntity();
        entity.id = this.id;
        entity.name = this.name;
        entity.footageHash = this.footageHash;
        entity.footageUrl = this.footageUrl;
        entity.type = this.type;
        entity.isVipCaption = this.isVipCaption;
        entity.imageUrl = this.imageUrl;
        entity.isDownloading = this.isDownloading;
        entity.localPath = this.localPath;
        entity.startTime = this.startTime;
        entity.endTime = this.endTime;
        entity.duration = this.duration;
        entity.uuid = this.uuid;
        entity.fontName = this.fontName;
        entity.isNoStyle = this.isNoStyle;
        return entity;
    }
}
