/*
 * Describes one piece of music (remote URLs, local cache paths, duration, and the trimmed start
 * and length) and gets it ready for use. prepare first asks verify; if files are missing, it
 * queues music and lyric downloads through the inner DownloadHelper. The helper reports start,
 * combined progress and failure to the MusicCallback. Once every file with a URL completes, it
 * calls parseDuration(true). parseDuration clamps start and length, sets the prepared flag that
 * verify needs for most tags, and fires onPrepared.
 */
package selnelio.medialib.media.meta;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.cache.MediaFileManager;
import download.listener.TaskListener;
import app.download.DownloadManager;
import app.file.util.FileUtils;
import app.hash.HashUtils;
import app.media.MediaUtils;
import com.prilanor.android.downloader.download.CacheState;
import com.selvinor.SelneLio.model.Mmusic;

import java.io.File;
import java.io.Serializable;

/**
 * describe：媒体资源信息描述
 *
 * @see #hasMusicCove
 */
public final class MusicInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1544393234676099007L;
    /**
     * 不可修改
     */
    public static final String TAG_NULL = "null";
    /**
     * These tags steer verify, parseDuration and isLocalMusic; verify also accepts "setting",
     * which has no constant.
     */
    public static final String TAG_LIB = "lib";
    public static final String TAG_CLOUD = "cloud";
    public static final String TAG_NATIVE = "native";
    public static final String TAG_USER_CREATE = "user_create";
    public static final String TAG_DESIGNER = "designer";
    public static final String TAG_IMPORT = "import";

    public boolean hasMusicCove = true;

    public MusicInfo() {

    }

    /**
     * Transient, so a deserialized instance has no callback or helper until prepare stores them;
     * DownloadHelper relies on mCallback being set.
     */
    private transient MusicCallback mCallback;
    private transient DownloadHelper mDownHelper;

    /**
     * A file needs fetching only when it has both a URL and a path, is not already downloading,
     * and is not complete in the cache under uri. If nothing needs fetching, onPrepared is sent
     * right away; otherwise it comes later from DownloadHelper.onEnd.
     */
    public void prepare(@NonNull Context context, @NonNull MusicCallback callback) {
        mCallback = callback;
        // Already usable: timing is refreshed without notifying, and onPrepared is sent once here.
        if (verify()) {
            parseDuration(false);
            mCallback.onPrepared(this);
            return;
        }

        if (mDownHelper == null) {
            mDownHelper = new DownloadHelper(context);
        }

        boolean lrcQueued = false;
        if (!TextUtils.isEmpty(lrcUrl) && !TextUtils.isEmpty(lrcPath)) {
            // 如果任务没加入下载队列
            // 如果本地不存在
            lrcQueued = !DownloadManager.isDownloading(lrcUrl) && !mDownHelper.downloader.isComplete2(uri,
                    FileUtils.getFileName(lrcPath), lrcUrl);
        }

        boolean musicQueued = false;
        if (!TextUtils.isEmpty(musicUrl) && !TextUtils.isEmpty(musicPath)) {
            // 如果任务没加入下载队列
            // 如果本地不存在
            musicQueued = !DownloadManager.isDownloading(musicUrl) && !mDownHelper.downloader.isComplete2
                    (uri, FileUtils.getFileName(musicPath), musicUrl);
        }

        if (!lrcQueued && !musicQueued) {
            mCallback.onPrepared(this);
        } else {
            // Once either file needs fetching, every non-empty URL is queued. A missing URL gets
            // progress -1 so the helper treats that file as absent. cancelled is reset so a cancel
            // from an earlier prepare does not carry over.
            mDownHelper.cancelled = false;
            mDownHelper.musicProgress = TextUtils.isEmpty(musicUrl) ? -1f : 0f;
            mDownHelper.lrcProgress = TextUtils.isEmpty(lrcUrl) ? -1f : 0f;

            if (!TextUtils.isEmpty(musicUrl)) {
                mDownHelper.downloader.enqueueTask(uri, FileUtils.getFileName(musicPath), mDownHelper,
                        musicUrl, true, "tag_music");
            }

            if (!TextUtils.isEmpty(lrcUrl)) {
                mDownHelper.downloader.enqueueTask(uri, FileUtils.getFileName(lrcPath), mDownHelper,
                        lrcUrl, true, "tag_lrc");
            }
        }

        // Runs after both branches. Whenever neither URL is downloading, parseDuration(true) sends
        // onPrepared, so one prepare call can deliver it more than once.
        if (!DownloadManager.isDownloading(musicUrl, lrcUrl)) {
            parseDuration(true);
        }
    }

    /**
     * Setting cancelled first means any later incomplete onEnd passes cancelled=true to onFinish.
     * Does nothing if prepare never created a helper.
     */
    public void cancel() {
        if (mDownHelper != null) {
            mDownHelper.cancelled = true;
            mDownHelper.downloader.cancelLocal();
        }
    }

    /**
     * Lyrics are checked only when lrcUrl is set, and music only when musicPath is set. An
     * unchecked part counts as present, so an info with neither returns true.
     */
    public boolean isDownloaded() {
        boolean lrc = true;
        if (!TextUtils.isEmpty(lrcUrl)) {
            lrc = FileUtils.pathExists(lrcPath);
        }

        boolean music = true;
        if (!TextUtils.isEmpty(musicPath)) {
            music = FileUtils.pathExists(musicPath);
        }

        return lrc && music;
    }

    public boolean isDownloading() {
        return DownloadManager.isDownloading(musicUrl, lrcUrl);
    }

    /**
     * Copies the media and trim fields but keeps this instance's id, uri, tag, cover flag and
     * prepared flag, then re-parses timing without notifying.
     */
    public void setMusic(@NonNull MusicInfo music) {
        this.name = music.name;
        this.sid = music.sid;
        this.source = music.source;
        this.album = music.album;
        this.artist = music.artist;

        this.musicUrl = music.musicUrl;
        this.lrcUrl = music.lrcUrl;
        this.thumbnail = music.thumbnail;

        this._duration = music._duration;

        this.musicPath = music.musicPath;
        this.lrcPath = music.lrcPath;
        this.duration = music.duration;

        this.start = music.start;
        this.length = music.length;

        parseDuration(false);
    }

    /**
     * Counts as local when there is no URL or it does not start with "http", unless tagged cloud.
     * tag must be non-null here.
     */
    public boolean isLocalMusic() {
        return (TextUtils.isEmpty(musicUrl) || !musicUrl.startsWith("http")) && !tag.equals(TAG_CLOUD);
    }

    /**
     * Leaves paths, URLs and tag null and parses no duration.
     */
    public MusicInfo(String id, String name, int source, String sid) {
        this.id = id;
        this.name = name;
        this.source = source;
        this.sid = sid;
    }

    /**
     * uri becomes the folder that holds musicPath, and no lyric path is set. Duration is parsed
     * only if the file already exists.
     */
    public MusicInfo(String tag, String id, String name, String musicPath, String thumbnail) {
        this.id = id;

        if (musicPath != null) {
            this.uri = FileUtils.getParentPath(musicPath);
        }
        this.name = name;
        this.thumbnail = thumbnail;

        this.musicPath = musicPath;
        this.lrcPath = null;

        this.tag = tag;

        if (FileUtils.pathExists(this.musicPath)) {
            this.parseDuration(false);
        }
    }

    public MusicInfo(String tag, @NonNull Mmusic music) {
        // 0.本地音乐没有 id
        this.id = TextUtils.isEmpty(music.id) //
                ? HashUtils.hash(music.musicPath, false) //
                : music.id;

        // 1.收集离线资源
        this.uri = MediaFileManager.get("music", HashUtils.hash(id + music.musicUrl, false));

        // 2.构造基本信息
        this.name = music.getDisplayName();
        this.sid = music.sourceId;
        this.source = music.source;
        this.album = music.album;
        this.artist = music.artist;

        this.musicUrl = music.musicUrl;
        this.lrcUrl = music.lyricUrl;
        this.thumbnail = music.imageUrl;

        this.hasMusicCove = music.hasMusicCover;
        // Expected duration from the model; verify later compares the parsed duration against it.
        this._duration = music.durationMs();

        // 3.搜寻缓存
        if (TextUtils.isEmpty(music.musicPath) || TAG_IMPORT.equals(tag)) {
            // With no path given, the defaults are music.mp3 and lyric.lrc inside uri; the lyric
            // default applies only when a lyricUrl exists. An import always targets music.mp3, and
            // lyric.lrc when it brings a lyric file.
            this.musicPath = uri + File.separator + "music.mp3";
        } else {
            this.musicPath = music.musicPath;
        }

        // && binds tighter than ||: (no lrcPath and a lyricUrl) or (import with an lrcPath).
        if (TextUtils.isEmpty(music.lrcPath) && !TextUtils.isEmpty(music.lyricUrl)
                || TAG_IMPORT.equals(tag) && !TextUtils.isEmpty(music.lrcPath)) {
            this.lrcPath = uri + File.separator + "lyric.lrc";
        } else {
            this.lrcPath = music.lrcPath;
        }

        // 4.导入
        if (TAG_IMPORT.equals(tag)) {
            // 导入新资源没有url
            if (TextUtils.isEmpty(music.musicUrl)) {
                // 描述为native
                this.id = HashUtils.hash(id, false);
                // Only the local variable changes here; it reaches this.tag below, so native
                // replaces import. The id is hashed a second time.
                tag = TAG_NATIVE;
            }

            // 迁移文件
            if (FileUtils.pathExists(music.musicPath)) {
                if (!FileUtils.pathExists(this.musicPath)) {
                    FileUtils.copyFile(music.musicPath, this.musicPath);
                    // Duration is read only when a copy is made. If the target already existed,
                    // duration stays 0 and parseDuration below reads it from this.musicPath.
                    this.duration = (int) MediaUtils.getDurationMs(music.musicPath);
                }

                // Lyrics are copied only when the source music file exists as well.
                if (FileUtils.pathExists(music.lrcPath) && !FileUtils.pathExists(this.lrcPath)) {
                    FileUtils.copyFile(music.lrcPath, this.lrcPath);
                }
            }
        }
        this.tag = tag;

        // 5.构造剪切信息
        this.start = music.startMs();
        this.length = music.lengthMs();

        if (FileUtils.pathExists(this.musicPath)) {
            this.parseDuration(false);
        }
    }

    @Override
    public String toString() {
        return "MusicInfo{" +
                "id='" + id + '\'' +
                ", uri='" + uri + '\'' +
                ", musicUrl='" + musicUrl + '\'' +
                ", name='" + name + '\'' +
                ", artist='" + artist + '\'' +
                ", album='" + album + '\'' +
                ", source=" + source +
                ", sid='" + sid + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", lrcUrl='" + lrcUrl + '\'' +
                ", lrcPath='" + lrcPath + '\'' +
                ", musicPath='" + musicPath + '\'' +
                ", start=" + start +
                ", length=" + length +
                ", duration=" + duration +
                ", tag='" + tag + '\'' +
                '}';
    }

    /**
     * Reads duration from the file while it is 0, and uses it as _duration when none was recorded.
     * Clamping happens only for at least 3000 ms or lib/null tags, and only then is prepared set.
     * Example: duration 2000 with tag cloud skips clamping, so prepared stays false.
     */
    private void parseDuration(boolean notify) {
        if (duration == 0) {
            duration = (int) MediaUtils.getDurationMs(musicPath);
        }

        if (_duration == 0) {
            _duration = duration;
        }

        if (duration >= 3000 || MusicInfo.TAG_LIB.equals(tag) || TAG_NULL.equals(tag)) {
            if (length <= 0) {
                length = duration;
            }

            // Example: duration 10000 and start 7500 gives 7500 >= 7000, so start resets to 0;
            // start 6999 would be kept. Length 0 becomes the whole 10000, and 1200 is raised to
            // 3000.
            if (start >= duration - 3000) {
                start = 0;
            }

            if (length < 3000) {
                length = 3000;
            }

            prepared = true;
        }

        // notify is false from the constructors, from setMusic and from prepare's verified path,
        // which sends onPrepared itself.
        if (mCallback != null && notify) {
            mCallback.onPrepared(this);
        }
    }

    /**
     * Lib, null and setting tags pass outright. Otherwise the music file must exist, prepared must
     * be set, and the lyric file must exist when lrcUrl is set. Even then, the check fails unless
     * the tag is designer, native, user_create or cloud, or the durations differ by under 2000 ms.
     * Example: 180500 against 180000 passes.
     */
    public boolean verify() {
        boolean fine = FileUtils.pathExists(musicPath) // 音乐文件存在并且歌词文件存在
                && prepared && (TextUtils.isEmpty(lrcUrl) || FileUtils.pathExists(lrcPath));

        // 库里或者在剪辑过程中创建的NULL音乐返回fine
        if (TAG_LIB.equals(tag) || TAG_NULL.equals(tag) || "setting".equals(tag)) {
            fine = true;
        } else {
            if (fine) {
                // 设计师专用 或者 Native音乐返回FINE
                if (TAG_DESIGNER.equals(tag) || TAG_NATIVE.equals(tag)) {
                    // 保持fine
                } else if (_duration > 0 && Math.abs(duration - _duration) < 2000) {
                    // 时长与记录相符，保持fine
                } else if (TAG_USER_CREATE.equals(tag) || TAG_CLOUD.equals(tag)) {
                    // 用户创建或云端音乐，保持fine
                } else {
                    fine = false;
                }
            }
        }

        return fine;
    }

    /**
     * 不可修改
     */
    public String id;

    /**
     * Cache folder that the downloader writes into. The Mmusic constructor keys it on a hash of id
     * plus musicUrl; the path constructor uses the parent of musicPath.
     */
    public String uri;

    /**
     * 云音乐链接
     */
    public String musicUrl;

    /**
     * Set only by parseDuration and never cleared; it is not transient, so it survives
     * serialization.
     */
    private boolean prepared;

    /**
     * 元素id
     */
    public String sid;

    public int source;

    public String name;

    public String album;
    public String artist;

    public String tag;

    /**
     * 音乐的长度（毫秒）
     */
    public int duration;

    /**
     * Model duration, or the first parsed duration when the model gave 0.
     */
    private int _duration;

    /**
     * 音乐配乐的起始时间（毫秒）
     */
    public int start;

    /**
     * 音乐配乐的截取长度（毫秒）
     */
    public int length;

    public String lrcUrl;
    public String thumbnail;

    public String lrcPath;
    public String musicPath;

    public interface MusicCallback {
        /**
         * @param music info
         * @param cancelled 下载是否被取消
         */
        void onFinish(@NonNull final MusicInfo music, boolean cancelled);

        void onPrepared(@NonNull final MusicInfo music);

        void onProgress(@NonNull final MusicInfo music, float progress);

        void onDownloadStart(@NonNull final MusicInfo music);
    }

    /**
     * Non-static, so callbacks act on the owning MusicInfo. One instance listens to both tasks and
     * tells them apart by tag_music and tag_lrc.
     */
    public class DownloadHelper implements TaskListener {

        public DownloadManager downloader;
        public boolean started;

        public float musicProgress;
        public float lrcProgress;
        public boolean cancelled;

        private DownloadHelper(Context context) {
            this.downloader = DownloadManager.create(context);
        }

        @Override
        public void onStart(@NonNull CacheState state) {
            // started is never reset, so onDownloadStart fires once per helper, even across later
            // prepare calls.
            if (!started) {
                mCallback.onDownloadStart(MusicInfo.this);
            }

            started = true;
        }

        @Override
        public void onTransfer(@NonNull CacheState state) {
            String tag = (String) state.getTag();

            if ("tag_music".equals(tag)) {
                musicProgress = state.getProgress();
            } else if ("tag_lrc".equals(tag)) {
                lrcProgress = state.getProgress();
            }

            // -1 marks a file without a URL. When both files exist, music weighs 0.9 and lyrics
            // 0.1; for example, 0.5 and 1 give 0.55. One absent file reports the other alone, and
            // both absent gives 1.
            float progress;
            if (musicProgress < 0 && lrcProgress < 0) {
                progress = 1;
            } else if (musicProgress < 0) {
                progress = lrcProgress;
            } else if (lrcProgress < 0) {
                progress = musicProgress;
            } else {
                progress = musicProgress * 0.9f + lrcProgress * 0.1f;
            }
            mCallback.onProgress(MusicInfo.this, progress);
        }

        @Override
        public void onEnd(@NonNull CacheState state) {
            String tag = (String) state.getTag();

            if (state.isComplete()) {
                if ("tag_music".equals(tag)) {
                    musicProgress = 1;
                } else if ("tag_lrc".equals(tag)) {
                    lrcProgress = 1;
                }

                // Waits until every file with a URL reaches 1. For example, music ending while
                // lyrics sit at 0.4 does nothing yet.
                if ((musicProgress == 1 || musicProgress < 0) //
                        && (lrcProgress == 1 || lrcProgress < 0)) {
                    parseDuration(true);
                }
            } else {
                // A failed or cancelled task reports onFinish, and parseDuration is not run.
                mCallback.onFinish(MusicInfo.this, cancelled);
            }
        }
    }

    @Override
    public MusicInfo clone() throws CloneNotSupportedException {
        // Shallow copy that also copies the transient callback and helper; the helper still acts
        // on the original instance.
        return (MusicInfo) super.clone();
    }
}
