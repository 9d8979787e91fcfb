/*
 * Describes a sticker, or local picture or video media, placed on the editing timeline. Through
 * TimelineBlock it exposes uuid, start time and duration. Two stickers are equal only when both id
 * and uuid match. createLocalSticker builds an entry from a MediaFile. makeMediaFile creates that
 * file on first use and keeps it. The matte helpers use the matte file's paths only when those
 * paths exist on disk.
 */
package selnelio.medialib.module.edit.sticker;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.file.util.FileUtils;
import app.timeline.block.TimelineBlock;
import app.hash.HashUtils;
import app.util.strings.MessageFormatter;

import com.alibaba.fastjson.annotation.JSONField;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.media.content.MediaFile;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class StickerInfo implements Serializable, Cloneable, TimelineBlock {

    private static final long serialVersionUID = -8871134036203092513L;
    public static final String UUID_PREFIX = "STICKER_";

    /**
     * 贴纸编号
     */
    public String id = "";

    public String name = "";

    /**
     * 资源包
     */
    public String footageUrl = "";

    public String footageHash = "";

    /**
     * 缩略图
     */
    public String imageUrl = "";

    /**
     * 贴纸的播放时长规则
     */
    public String timeRule = "threeSecond";

    /**
     * 针对本地贴纸,这个是资源存放的地址
     */
    public String localPath = "";

    /**
     * 贴纸的显示开始时间
     */
    public long startTime;

    /**
     * 贴纸的显示结束时间
     */
    public long endTime;

    public long duration;

    public boolean isImportLocal;

    public boolean isLocalSticker;

    /**
     * 本地画中画图片，视频数据
     */
    public MediaFile mediaFile;

    @Nullable
    public MStickerCategory category = null;

    public boolean isVipTicker;

    public boolean isCustomSticker;

    public String thumbPath = "";

    @JSONField(serialize = false)
    public transient Bitmap thumbBitmap = null;

    public float downloadProgress;

    public String uuid = "";

    public String fontName = "";

    public boolean isDownloading = false;

    public MatteFile matteFile = null;

    @NotNull
    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public int getBlockDuration() {
        // The long duration is narrowed to int, so values beyond the int range wrap.
        // getBlockStartTime narrows startTime in the same way.
        return (int) duration;
    }

    @Override
    public int getBlockStartTime() {
        return (int) startTime;
    }

    public StickerInfo() {

    }

    public StickerInfo(boolean isImportLocal) {
        this.isImportLocal = isImportLocal;
    }

    /**
     * Only id and uuid are compared. The same sticker id placed twice with different uuids counts
     * as two distinct blocks, and hashCode below uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StickerInfo)) {
            return false;
        }

        StickerInfo sticker = (StickerInfo) o;
        return Objects.equals(id, sticker.id)
                && Objects.equals(uuid, sticker.uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, uuid);
    }

    public static StickerInfo createLocalSticker(@NonNull MediaFile mediaFile) {
        StickerInfo info = new StickerInfo();
        // The id is "local_" followed by a hash of the URI, so picking the same file again gives
        // the same id.
        info.id = MessageFormatter.newBuilderWith("local_").append(HashUtils.hash(mediaFile.getUri(), Boolean.FALSE)).toString();
        info.name = mediaFile.getName();
        info.timeRule = "video";
        info.localPath = mediaFile.getUri();
        // For local media, the URI serves as both the resource path and the thumbnail.
        info.imageUrl = mediaFile.getUri();
        info.isLocalSticker = true;
        info.mediaFile = mediaFile;
        return info;
    }

    /**
     * Builds the MediaFile from localPath once and caches it in mediaFile, so later calls return
     * the same instance.
     */
    public MediaFile makeMediaFile() {
        if (mediaFile != null) {
            return mediaFile;
        }

        return mediaFile = new MediaFile(localPath);
    }

    public boolean isLocalVideo() {
        return isLocalSticker &&
                mediaFile != null && mediaFile.isVideo();
    }

    public boolean isLocalImageData() {
        return isLocalSticker &&
                mediaFile != null &&
                mediaFile.isImage();
    }

    /**
     * Local media counts as picture-in-picture unless it is marked as a custom sticker.
     */
    public boolean isPIP() {
        return isLocalSticker && !isCustomSticker;
    }

    public boolean isServerData() {
        return !isLocalSticker;
    }

    /**
     * The class implements Cloneable, so super.clone returns a shallow copy. The copy shares
     * mediaFile, category, matteFile and thumbBitmap with the original.
     */
    @Override
    public StickerInfo clone() {
        try {
            return ((StickerInfo) super.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        StickerInfo info = new StickerInfo();
        info.id = id;
        info.name = name;
        info.isVipTicker = isVipTicker;
        info.footageUrl = footageUrl;
        info.footageHash = footageHash;
        info.imageUrl = imageUrl;
        info.timeRule = timeRule;
        info.localPath = localPath;
        info.startTime = startTime;
        info.endTime = endTime;
        info.duration = duration;
        info.isImportLocal = isImportLocal;
        info.isLocalSticker = isLocalSticker;
        info.mediaFile = mediaFile;
        info.downloadProgress = downloadProgress;
        info.uuid = uuid;
        info.fontName = fontName;
        info.matteFile = matteFile.clone();
        return info;
    }

    /**
     * Returns an empty string when there is no matte file or its path is missing on disk.
     */
    public String mattePath() {
        return matteFile != null && FileUtils.pathExists(matteFile.path) ? this.matteFile.path : "";
    }

    public String oriPath() {
        // When the matte origin is missing, this falls back to the media URI, so mediaFile must be
        // set in that case.
        return matteFile != null && FileUtils.pathExists(matteFile.origin) ? this.matteFile.origin : this.mediaFile.getUri();
    }

    public boolean isMatte() {
        return matteFile != null && FileUtils.pathExists(this.matteFile.path);
    }
}
