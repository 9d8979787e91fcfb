/*
 * Carries one media work from capture through editing to publishing. It holds the shared
 * MediaConfig, theme, music and template choices, capture data, edit layers, publish paths, share
 * info, target platforms and an edit lock. setToken derives the video source from the function
 * token, and setDraft(OlderDraft) rebuilds the video, topic and music from an older draft.
 * saveSnapshot fills in a missing cover image, and reset clears per-publish state while keeping
 * those selections. Serialization uses the default form except for fusionResources, which
 * writeObject and readObject carry as a HashMap.
 */
package selnelio.medialib.controller;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import app.util.AppUtils;

import selnelio.medialib.media.draft.MediaPublishDraft;
import selnelio.medialib.media.draft.OlderDraft;
import selnelio.medialib.media.meta.MediaReport;
import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.module.edit.bg.EditBgEntity;
import selnelio.medialib.module.edit.effect.MEditEffect;
import selnelio.medialib.module.edit.sticker.StickerInfo;
import selnelio.medialib.module.edit.subtitle.SubtitleEntity;

import app.file.util.FileUtils;
import app.cache.MediaFileManager;
import app.image.BitmapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * State of one media work as it passes through capture, editing and publishing. It is
 * Serializable, so every non-transient field type it holds must be Serializable too.
 */
public final class  MediaWorkMeta implements Serializable {
    private static final long serialVersionUID = 4266043656032676290L;

    /**
     * Final and set only by the constructor, so every holder of this meta sees the same config
     * object.
     */
    public final MediaConfig config;

    /**
     * 主题信息
     */
    private ThemeInfo themeInfo;

    /**
     * 音乐信息
     */
    @Nullable
    public MusicInfo musicInfo;

    /**
     * 当前模板ID
     */
    private String mvId;

    /**
     * 功能标识
     */
    private int funToken;

    /** 视频来源 **/
    private int videoSource;

    /**
     * Kept out of the default serialized form. writeObject writes it as a HashMap copy, and
     * readObject rebuilds it, leaving it null when null was written.
     */
    public transient ArrayMap<String, Integer> fusionResources;

    /**
     * The default fields must be written before the map because readObject reads in that same
     * order. A null map is written as null, not as an empty copy.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(fusionResources == null ? null : new HashMap<>(fusionResources));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The cast holds because the only object written after the default fields is the HashMap
        // or null from writeObject. The constructor does not run on deserialization, so without
        // this step fusionResources would stay null.
        in.defaultReadObject();
        HashMap<String, Integer> map = (HashMap<String, Integer>) in.readObject();
        if (map != null) {
            fusionResources = new ArrayMap<>();
            fusionResources.putAll(map);
        }
    }

    public String intimeOriginId;

    public ArrayList<MediaReport> reports;

    /**
     * Starts with an empty origin id, report list and fusion map so callers can add to them
     * without null checks.
     */
    public MediaWorkMeta(MediaConfig config) {
        intimeOriginId = "";
        reports = new ArrayList<>();
        fusionResources = new ArrayMap<>();
        this.config = config;
    }


    public ThemeInfo getThemeInfo() {
        return themeInfo;
    }

    public void setThemeInfo(ThemeInfo themeInfo) {
        this.themeInfo = themeInfo;
    }

    public int getFunToken() {
        return funToken;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    /**
     * Stores the token and derives videoSource from it: 6 gives 1, 5 gives 3, and any other token,
     * such as 0, gives 0. videoSource has no setter, so this is the only method that changes it.
     */
    public void setToken(int funToken) {
        this.funToken = funToken;
        switch (funToken) {
            case 6: {
                videoSource = 1;
                break;
            }
            case 5: {
                videoSource = 3;
                break;
            }
            default: {
                videoSource = 0;
                break;
            }
        }
    }

    public boolean isClassic() {
        return themeInfo != null && themeInfo.isClassic();
    }

    public boolean isPaid() {
        return themeInfo != null && themeInfo.isPaid();
    }

    /**
     * 已解锁的话题无需付费，否则按是否为订单判断
     */
    public boolean needPay() {
        // With no theme or no topic, nothing is owed whatever the order state is.
        if (themeInfo != null && themeInfo.getTopic() != null) {
            if (themeInfo.getTopic().isAlreadyUnlock) {
                return false;
            }
            return themeInfo.isOrder();
        }
        return false;
    }

    /**
     * Clears the edited video and the platforms value, resets the share info and unlocks editing.
     * Theme, music, edit layers and capture data are left as they are. shareInfo must be non-null;
     * its field initializer ensures this unless a caller sets it to null.
     */
    public void reset() {
        editVideoInfo = null;
        platforms = 0;
        shareInfo.reset();
        unlock();
    }

    public int getVideoSource() {
        return videoSource;
    }

    /**
     * 视频裁剪
     */
    public EditVideoInfo editVideoInfo;


    /** 拼版 */
    public String mPublishTopic = ""; //话题
    public String mPublishTopicId = ""; //话题id
    public ArrayList<String> mPublishVideoPath = new ArrayList<>();
    public ArrayList<String> mPublishImagePath = new ArrayList<>();
    /**
     * 背景资源的缓存地址（视频或者纯图片）
     */
    public ArrayList<String> mOtherImagePath = new ArrayList<>();
    public OpenCreateEntryParams mOpenCreateEntryParams;


    /**
     * 判断编辑是否可用
     */
    private boolean locked;
    public void lock() {
        locked = true;
    }
    public void unlock() {
        locked = false;
    }

    /**
     * True only when entry params exist, isChatWork is non-null and true, and both the work id and
     * the group id are non-empty. The null check on the Boolean comes before unboxing, which would
     * otherwise throw.
     */
    public boolean hasGroupWork() {
        if (mOpenCreateEntryParams != null) {
            Boolean chatWork = mOpenCreateEntryParams.isChatWork();
            if (chatWork != null && chatWork && !TextUtils.isEmpty(mOpenCreateEntryParams.getWorkId()) && !TextUtils.isEmpty(mOpenCreateEntryParams.getGroupId())) {
                return true;
            }
        }
        return false;
    }

    public boolean isLocked() {
        return locked;
    }

    /** 编辑页面数据 */
    public List<StickerInfo> editStickers = new ArrayList<>();
    public List<MEditEffect> editEffects = new ArrayList<>();
    public List<SubtitleEntity> editSubtitles = new ArrayList<>();
    public EditBgEntity editBackground;


    /** 拍摄页相关数据 */
    public List<CameraCollectData> collectData = new ArrayList<>();
    /** 视频素材库id列表 */
    public String libVideoIds = "";
    /** 视频素材库标题列表 */
    public String libVideoNames = "";
    /** 视频素材库分类名称列表 */
    public String libVideoCateNames = "";
    public List<CameraCollectData> getCollectData() {
        return collectData;
    }
    public void setCollectData(List<CameraCollectData> collectData) {
        this.collectData = collectData;
    }


    public void setDraft(@NonNull MediaPublishDraft draft) {
    }

    /**
     * Replaces editVideoInfo with one built from the draft's video path and description. Theme and
     * music are rebuilt only when the draft has a non-empty topic id or music id; otherwise the
     * current themeInfo and musicInfo are kept.
     */
    public void setDraft(@NonNull OlderDraft draft) {
        editVideoInfo = new EditVideoInfo(draft.getVideoPath(), "");
        editVideoInfo.brief = draft.getDesc();

        if (!TextUtils.isEmpty(draft.getTopicId())) {
            //设置追加的话题id和name
            themeInfo = ThemeInfo.createTpl(0, draft.getTopicId(), "", "", "", draft.getDesc(), draft.getOrderId(), false, false, true, null, false, false);
        }

        //设置音乐资源
        if (!TextUtils.isEmpty(draft.getMusicId())) {
            musicInfo = new MusicInfo(draft.getMusicId(), draft.getMusicName(), draft.getMusicSource(), draft.getMusicSourceId());
        }
    }

    public String propName = "";
    public ShareInfo shareInfo = new ShareInfo();


    public void saveSnapshot() {

        // Runs only when there is an edited video whose cover path is not an existing file. It
        // then writes a thumbnail of the video to a new timestamp-named temp JPEG and records that
        // path as the cover.
        if (editVideoInfo != null && !FileUtils.pathExists(editVideoInfo.coverPath)) {
            String coverPath = MediaFileManager.getInstance().generateFileByTimestamp("temp", "jpg").getAbsolutePath();
            BitmapUtils.saveBitmap(coverPath, AppUtils.getVideoThumbnail(editVideoInfo.filepath,100), Bitmap.CompressFormat.JPEG);
            editVideoInfo.coverPath = coverPath;
        }
    }

    /**
     * 保存发布的平台
     */
    public int platforms;

    /** 科目 */
    public List<String> tiktokSubject = new LinkedList<>();
}
