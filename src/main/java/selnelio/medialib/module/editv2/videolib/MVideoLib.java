/*
 * Describes one clip in a video library: remote video and thumbnail URLs, an optional local path,
 * duration, size, VIP flag and an optional category. Identity rests on id alone, so hash-based
 * collections treat two entries with the same id as one, whatever their other fields hold.
 */
package selnelio.medialib.module.editv2.videolib;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prilanor.android.media.content.MediaFile;
import com.selvinor.SelneLio.model.ModelBase;

import java.util.Objects;

/**
 * 视频素材库实体类
 */
public class MVideoLib extends ModelBase {
    private static final long serialVersionUID = -1224581586L;
    public String name = "";//素材名称
    public String videoUrl;//视频地址url
    public String imageUrl;//视频图片地址url
    public String localPath;//视频本地路径
    public float duration;//视频时长
    public float width = 0;
    public float height = 0;
    public boolean isVip;//是否需要VIP才能使用
    public String id;
    @Nullable
    public MVideoLibCat cate;

    public int selectedIndex = -1;

    public float getRatio(){
        // Returns width/height only when both are positive, e.g. 1920x1080 gives about 1.78.
        // Otherwise it returns 0.5625.
        return width > 0 && height > 0 ?
                width/height : 0.5625f;
    }

    public @Nullable MediaFile revertMediaFile(){
        // A MediaFile is built only when a local path is set; a null or empty path returns null.
        if(TextUtils.isEmpty(localPath)) return null;
        MediaFile mediaFile = new MediaFile(localPath);
        return mediaFile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MVideoLib)) return false;
        MVideoLib MVideoLib = (MVideoLib) o;
        // Two entries whose ids are both null count as equal.
        return Objects.equals(id, MVideoLib.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
