/*
 * Holds a template's parsed configuration and drives its two-pass loading. DecryptRunnable first
 * calls onLoaded with config.json, which fills layers, sources, group indexes, duration, music and
 * canvas size, binds each source to its layer, and queues the present data file through
 * ConfigLoader. The second call, for that file, attaches TplPresent data to the matching sources,
 * calls load(true) on the TplManager listener and sets prepared. Empty content or any exception
 * ends loading with load(false). The class is also the integer comparator that orders
 * sourceIndexes.
 */
package app.editor.layer;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.module.tpl.v1.TplMeta;

import app.file.util.FileUtils;
import app.log2.Logger;
import app.util.strings.MessageFormatter;

import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.media.meta.ThemeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * <b>Description:</b> 模版信息配置
 */
public final class TplConfig implements ConfigLoader.ConfigListener, Comparator<Integer> {
    public static final Logger LOG = new Logger(TplConfig.class.getSimpleName(), null);

    public interface ConfigListener {
    }

    // 模版目录
    public String uri;
    // 模版版本
    public int version;

    // 图层配置
    public List<LayerConfig> layers = new ArrayList<>();
    // 素材配置
    public List<TplSource> sources = new ArrayList<>();
    // 画布宽高
    public int width = 480;
    /**
     * Width and height both default to 480 and are overwritten only when config.json has non-null
     * width and height.
     */
    public int height = 480;
    // 模版总时长(毫秒)
    public int duration;
    // 背景音乐
    public String music;
    // 是否支持使用授权声音 默认 false
    public boolean supportAlternativeMusic;
    // present配置文件名
    public String presentDataFile;
    // present等素材配置是否全部准备好
    public boolean prepared;
    // 为 false 时 renderBitmap 只返回空白图
    public boolean flag = true;

    // 素材分组索引
    public TreeSet<Integer> sourceIndexes = new TreeSet<>(this);
    /**
     * Cast to TplManager in onLoaded, so it must be set to one before loading starts.
     */
    public ConfigListener listener;

    public ThemeInfo theme;

    public MusicInfo musicInfo;

    public TplConfig(@NonNull ThemeInfo theme) {
        this.uri = theme.path;
        this.version = theme.version;
        this.theme = theme;
    }

    /**
     * 统计除第0组外的媒体素材数量
     */
    public int countVisibleSources() {
        // Works on a clone, so removing group 0 leaves sourceIndexes unchanged.
        TreeSet<Integer> sourceIndexes = (TreeSet<Integer>) this.sourceIndexes.clone();
        sourceIndexes.remove(Integer.valueOf(0));

        int count = 0;
        List<TplSource> sources;
        for (Integer groupIndex :
                sourceIndexes) {
            sources = getSourcesByIndex(groupIndex);
            if (sources != null) {
                for (TplSource source :
                        sources) {
                    if (source.isMediaClip()) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    public String getMusicPath(boolean onlyName) {
        // onlyName returns the bare file name; otherwise the name is joined under uri with the
        // platform separator.
        return onlyName ? music : uri + File.separator + music;
    }

    public float getAspectRatio() {
        // Multiplying by 1.0f avoids integer division: the 480x480 default gives 1.0, and 720x1280
        // gives 0.5625.
        return width * 1.0f / height;
    }

    @Override
    public int compare(Integer o1, Integer o2) {
        // Orders groups in ascending numeric order, so sourceIndexes iterates from the lowest
        // group.
        return o1 > o2 ? 1 : (o1 < o2 ? -1 : 0);
    }

    public List<TplSource> getSourcesByIndex(int index) {
        // Returns null for a group not in sourceIndexes; otherwise returns a new list of that
        // group's sources in list order.
        if (sourceIndexes.contains(Integer.valueOf(index))) {
            List<TplSource> sources = new ArrayList<>();
            for (TplSource source :
                    this.sources) {
                if (source.group == index) {
                    sources.add(source);
                }
            }
            return sources;
        }
        return null;
    }

    /**
     * 1. 读取图层信息和素材配置
     * 2. 读取present素材信息
     */
    public void onLoaded(String content, String path) {
        try {
            // Empty content includes the case of a failed decryption, which leaves the text empty.
            if (TextUtils.isEmpty(content)) {
                ((TplManager) this.listener).load(false);
                return;
            }

            // The two passes are told apart by path: config.json first, then the name that
            // present_data_file supplied.
            if (path.contains("config.json")) {
                // configs处理逻辑
                JSONObject json = new JSONObject(content);

                JSONArray layersJson = json.getJSONArray("layers");
                int layerSize = layersJson.length();
                for (int i = 0; i < layerSize; i++) {
                    // Each layer object is serialized again so LayerConfig parses its own text;
                    // one bad layer throws TplException and fails the whole load.
                    this.layers.add(new LayerConfig(layersJson.getJSONObject(i).toString()));
                }

                // 检查素材文件是否存在
                JSONArray sourcesJson = json.getJSONArray("sources");
                int sourceSize = sourcesJson.length();
                TplSource source;
                // Only sourceIndexes is cleared here; layers and sources are appended to.
                this.sourceIndexes.clear();
                for (int i = 0; i < sourceSize; i++) {
                    // The array position i is passed to TplSource along with the source's JSON.
                    source = new TplSource(sourcesJson.getJSONObject(i).toString(), i);

                    // A missing decoration file is only logged; the source is still added.
                    if (!TextUtils.isEmpty(source.decoration) && !FileUtils.pathExists(uri + File.separator + source.decoration)) {
                        LOG.log(LoggerLevel.ERROR, "file does not exist : " + uri + File.separator + source.decoration + " declared in source ");
                    }
                    this.sources.add(source);
                    this.sourceIndexes.add(Integer.valueOf(source.group));
                }

                // duration 为帧数,按 15 帧/秒换算为毫秒
                this.duration = (int) (json.getInt("duration") / 15f * 1000f);

                if (!json.isNull("music")) {
                    this.music = json.getString("music");
                }

                if (!TextUtils.isEmpty(this.music)) {
                    FileUtils.pathExists(this.uri + File.separator + this.music);
                }
                if (!json.isNull("support_alternative_music")) {
                    this.supportAlternativeMusic = json.getBoolean("support_alternative_music");
                }
                // present_data_file is required; if the key is missing, the call throws and
                // loading ends in load(false).
                this.presentDataFile = json.getString("present_data_file");
                if (!json.isNull("width")) {
                    this.width = json.getInt("width");
                }
                if (!json.isNull("height")) {
                    this.height = json.getInt("height");
                }

                // 解析info数据
                if (!json.isNull("info")) {
                    // The info metadata is parsed but not kept, yet a parse error there still
                    // aborts loading.
                    new TplMeta(json.getString("info"));
                }

                int bindIndex;
                int layerCount = layers.size();
                LayerConfig layer;
                for (int i = 0; i < layerCount; i++) {
                    layer = layers.get(i);
                    bindIndex = layer.sourceIndex;

                    // Binds each source to the index of the layer that names it. A source index
                    // outside sources throws and fails the load. When two layers name the same
                    // source, the later layer's index wins.
                    sources.get(bindIndex).layer = i;
                }

                // The second pass reaches onLoaded from the pool thread once the present file has
                // been decrypted.
                ConfigLoader.load(this.uri + File.separator + this.presentDataFile, this);
            } else if (path.contains(this.presentDataFile)) {
                // present处理逻辑
                JSONObject json = new JSONObject(content);
                for (TplSource source : sources) {
                    // Sources whose presentData key is absent keep present unset; for the others,
                    // only the first element of the array is used.
                    if (!json.has(source.presentData)) {
                        continue;
                    }
                    source.present = new TplPresent(json.getJSONArray(source.presentData).getJSONObject(0).toString());
                }

                ((TplManager) this.listener).load(true);
                // load(true) runs before prepared is set, so the listener still sees prepared
                // false during that call.
                this.prepared = true;
            }
        } catch (Exception e) {
            // Any failure in either pass, including a bad layer or source, is logged and reported
            // as load(false).
            LOG.log(LoggerLevel.ERROR, e);
            ((TplManager) this.listener).load(false);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = MessageFormatter.newBuilder("TplConfig{uri='");
        builder.append(uri).append('\'').append(", version=");
        builder.append(version);
        builder.append(", layers=");
        builder.append(layers);
        builder.append(", sources=");
        builder.append(sources);
        builder.append(", duration=");
        builder.append(duration);
        builder.append(", music='");
        builder.append(music).append('\'').append(", supportAlternativeMusic=");
        builder.append(supportAlternativeMusic);
        builder.append(", presentDataFile='");
        builder.append(presentDataFile).append('\'').append(", prepared=");
        return MessageFormatter.finish(builder, prepared, '}');
    }
}
