/*
 * Turns a loaded template configuration into render layers and keeps them in step with the bitmap
 * cache, the progress dialog and saved drafts. bindListener stores the callback, registers this
 * manager on its TplConfig and passes the template's config.json to ConfigLoader.load. load(true)
 * then groups the configured sources into RenderLayer objects, installs this manager as the cache
 * policy, renders every layer and posts refreshes to the main thread, while load(false) posts only
 * a reset. The cache-policy methods take their key sets from the previews of the current layers,
 * and saveDraft and restoreDraft map each preview's state by its sizeKey.
 */
package app.editor.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.module.tpl.TplHead;

import selnelio.medialib.R;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.tpl.TplState;
import selnelio.medialib.tpl.TplWorkDraft;

import app.media.maker.base.MakerListener;
import app.media.ui.overlay.LoadingDialog2;
import app.forward.BitmapCacheManager;
import app.forward.BitmapUtils;
import app.forward.CachePolicy;
import app.forward.CachePolicyAdapter;
import app.forward.TaskCallback;
import app.forward.TplHeadCache;
import app.file.util.FileUtils;
import app.log2.Logger;
import app.media2.MediaUtils;
import app.player.task.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class TplManager implements CachePolicy,
        TplConfig.ConfigListener, MakerListener {

    public Logger logger = Logger.ofClass(this);
    /**
     * Only load(true) sets this, after every layer has rendered.
     */
    public boolean loaded;
    // 存放当前画布的渲染层
    public List<RenderLayer> layers;
    /**
     * Written out as the draft's focus by saveDraft.
     */
    public int focusIndex;
    public final ThemeInfo themeInfo;
    // 资源配置管理
    public TplConfig sourceManager;
    /**
     * Bound to the main looper, so every runnable that load posts runs on the UI thread.
     */
    public Handler handler;
    public Context context;
    /**
     * Set by bindListener; reportState calls it for codes 4 and -1, so bindListener must run
     * before any such report.
     */
    public TaskCallback listener;
    public LoadingDialog2 progressDialog;

    public TplManager(@NonNull Context context,
                      @NonNull ThemeInfo themeInfo,
                      LoadingDialog2 progressDialog) {
        this.handler = new Handler(Looper.getMainLooper());
        this.layers = new ArrayList<>();
        this.context = context;
        this.themeInfo = themeInfo;
        this.sourceManager = new TplConfig(themeInfo);
        this.progressDialog = progressDialog;
    }

    /**
     * A key is kept if it is one of the shared default resources or if any preview of any current
     * layer lists it; with no layers only the default keys pass.
     */
    @Override
    public boolean accepts(@NonNull String key) {
        // 全局共享的素材
        if (BitmapUtils.defaultResIds.contains(key))
            return true;
        // 如果包含在预览对象中，则认为素材有效
        for (RenderLayer layer : layers) {
            for (LayerPreview preview : layer.topNodes) {
                if (preview.listCacheKeys().contains(key))
                    return true;
            }
        }
        return false;
    }

    /**
     * Detaches the bitmaps from every preview's canvases and drops the preview bitmaps, then
     * clears the global bitmap cache; the layers list itself is kept. LayerPreview.bitmapCache is
     * reached through the class, so a single cache is cleared for all previews.
     */
    public void release() {
        // 终止加载配置文件的线程, 不校验线程结果
        sourceManager.flag = false;
        for (RenderLayer layer : layers) {
            for (LayerPreview preview : layer.topNodes) {
                preview.cacheCanvas.setBitmap(null);
                preview.maskCanvas.setBitmap(null);
                LayerPreview.bitmapCache.clear();
                preview.previewBitmap = null;
            }
        }
        BitmapCacheManager.clear();
    }

    /**
     * Only codes 1, 2, 4 and -1 are handled, and any other code, such as 3, does nothing. Code 1
     * shows a dialog that cannot be cancelled, 2 updates its progress, 4 dismisses it and reports
     * success, and -1 reports failure while leaving the dialog as it is.
     */
    @Override
    public void reportState(int percent, float progress, String result) {
        switch (percent) {
            case 1: {
                progressDialog.setCancelable2(false)
                        .setMessage(context.getString(R.string.clip_encoding))
                        .show();
                break;
            }
            case 2: {
                progressDialog.setProgress(progress)
                        .setMessage(context.getString(R.string.clip_encoding))
                        .show();
                break;
            }
            case 4: {
                // 加载成功
                progressDialog.dismiss();
                listener.onComplete(result, true);
                break;
            }
            case -1: {
                listener.onComplete(result, false);
                break;
            }
        }
    }

    // 当前仍在使用的缓存key
    public Set<String> garbageNames = new HashSet<>(5);

    /**
     * Refills the single shared garbageNames set on each call and returns that same instance, so a
     * set returned earlier changes on the next call. It holds the default resource ids plus every
     * preview's cache keys, the same keys that accepts lets through.
     */
    @Override
    public Set<String> getKeys() {
        logger.log(LoggerLevel.ERROR, "cleanGarbage()......");
        garbageNames.clear();
        garbageNames.addAll(BitmapUtils.defaultResIds);
        for (RenderLayer layer : layers) {
            for (LayerPreview preview : layer.topNodes) {
                garbageNames.addAll(preview.listCacheKeys());
            }
        }
        return garbageNames;
    }

    // 获取所有模板头信息
    public List<TplHead> getTplHeads() {
        ArrayList<TplHead> heads;
        // The lock covers only reading the field; the caller gets the shared TplHeadCache.heads
        // list itself, which load clears and refills under the same lock.
        synchronized (TplHeadCache.class) {
            heads = TplHeadCache.heads;
        }
        return heads;
    }

    @Override
    public void trim() {
    }

    /**
     * Passing true builds layers and passing false only posts a ResetRunnable. New layers are
     * appended to the existing list rather than replacing it.
     */
    public void load(final boolean loaded) {
        if (loaded) {
            // 数据加载成功了
            final TreeSet<Integer> groups = (TreeSet<Integer>) this.sourceManager.sourceIndexes.clone();
            for (Integer group : groups) {
                ArrayList<LayerPreview> items = new ArrayList<>();
                List<TplSource> list = this.sourceManager.getSourcesByIndex(group);
                if (!DataKits.isEmpty(list)) {
                    // 如果有文字图层，将其移动到末尾，优先加载图片图层
                    Collections.sort(list, new SourceOrderComparator());
                    // 如果装饰图存在，只可能在第一个节点上
                    String decorUrl = null;
                    for (TplSource source : list) {
                        if (!TextUtils.isEmpty(source.decoration)) {
                            decorUrl = source.decoration;
                            break;
                        }
                    }
                    final int size = list.size();
                    for (int i = 0; i < size; i++) {
                        TplSource source = list.get(i);
                        // Sources of type 0 or without a parsed present are skipped, but i still
                        // counts them, so the index given to LayerPreview is the position in the
                        // sorted list. Only position 0 receives decorUrl; if that source is
                        // skipped, no preview in the group gets it.
                        if (source.type == 0 || source.present == null)
                            continue;
                        LayerPreview preview = new LayerPreview(source, group, i, sourceManager, i == 0 ? decorUrl : null);
                        items.add(preview);
                    }
                }
                // A group whose sources were all skipped adds no layer.
                if (!items.isEmpty()) {
                    RenderLayer layer = new RenderLayer(group, items, sourceManager);
                    layers.add(layer);
                }
            }
            // The cache gets this manager as its policy only after the layers exist, because
            // accepts, getKeys and getMaxSize read them.
            BitmapCacheManager.init(context.getExternalCacheDir(), new CachePolicyAdapter(this));
            for (RenderLayer layer : layers) {
                layer.renderBitmap(context, true);
            }
            this.loaded = true;
            handler.post(new RefreshRunnable(this));
            // 更新模板头信息
            synchronized (TplHeadCache.class) {
                ArrayList<TplHead> heads = TplHeadCache.heads;
                // The list is cleared before reloading, so a null result from loadHeads leaves it
                // empty.
                heads.clear();
                List<TplHead> loadedHeads = TplHeadCache.loadHeads();
                if (loadedHeads != null) {
                    heads.addAll(loadedHeads);
                }
            }
            handler.post(new RefreshAllRunnable(this));
        } else {
            this.handler.post(new ResetRunnable(this));
        }
    }

    // 获取模板的最大内存块开销
    @Override
    public long getMaxSize() {
        final Set<String> keys = new HashSet<>();
        for (RenderLayer layer : layers) {
            for (LayerPreview preview : layer.topNodes) {
                keys.addAll(preview.listCacheKeys());
            }
        }
        final int keySize = keys.size();
        final int byteCount = app.image.BitmapUtils.bytesPerPixel(Bitmap.Config.ARGB_8888);
        final long total = sourceManager.height * sourceManager.width * byteCount * (keySize + 6);
        logger.log(LoggerLevel.ERROR, new StringBuilder("getMaxSize()---->").append(FileUtils.bytesToMb(total)).append("(MB)").toString());
        return total;
    }

    /**
     * A null draft restores nothing but still schedules NotifyLayersRunnable on the thread pool.
     * Each preview looks up its state by sizeKey. The media path, mode, matrices and thumbnail
     * come back only when the saved importUri still exists, while text, font and beauty are always
     * restored.
     */
    public void restoreDraft(TplWorkDraft saveState) {
        if (null != saveState) {
            sourceManager.musicInfo = saveState.importMusic;
            final Map<String, TplState> cache = saveState.sourceState;
            for (RenderLayer layer : layers) {
                for (LayerPreview preview : layer.topNodes) {
                    final TplState item = cache.get(preview.sizeKey);
                    if (FileUtils.pathExists(item.importUri)) {
                        preview.sourcePath = item.importUri;
                        // type 1、2 分别对应 mode 2、3
                        if (item.type == 1) preview.mode = 2;
                        else if (item.type == 2) preview.mode = 3;
                        else preview.mode = item.type;
                        preview.transformMatrix.setValues(item.matrix);
                        preview.transformer.setValues(item.transform);
                        if (preview.isPreviewMode())
                            preview.previewBitmap = MediaUtils.loadThumb(preview.sourcePath, 1000);
                    }
                    preview.setText(item.text);
                    preview.fontName = item.font;
                    preview.beautify = item.beauty;
                    // A saved colour of 0 keeps the preview's current text colour.
                    if (item.color != 0)
                        preview.textColor = item.color;
                }
            }
        }
        ThreadPools.execute2(new NotifyLayersRunnable(this));
    }

    public TplWorkDraft saveDraft() {
        TplWorkDraft store = new TplWorkDraft();
        store.focus = focusIndex;
        // Music is stored only when it passes verify(); otherwise the draft holds null.
        store.importMusic = sourceManager.musicInfo != null && sourceManager.musicInfo.verify() ? sourceManager.musicInfo : null;
        store.thumbUri = themeInfo.cover;
        store.themeInfo = themeInfo;
        for (RenderLayer layer : layers) {
            Map<String, TplState> cacheItems = new HashMap<>(layer.topNodes.size());
            for (LayerPreview preview : layer.topNodes) {
                cacheItems.put(preview.sizeKey, new TplState(preview));
            }
            // Entries from all layers go into one map keyed by sizeKey, so a key repeated in a
            // later layer overwrites the earlier state.
            store.sourceState.putAll(cacheItems);
        }
        return store;
    }

    public void bindListener(@NonNull TaskCallback listener) {
        this.listener = listener;
        this.sourceManager.listener = this;
        // If ConfigLoader.load returns false, load(false) is called at once and posts a reset.
        if (!ConfigLoader.load(this.sourceManager.uri + File.separator + "config.json", this.sourceManager)) {
            this.load(false);
        }
    }

    /**
     * A text source compares as greater than any other, so sorting moves text sources to the end.
     * Collections.sort is stable, so non-text sources keep their original order.
     */
    public static final class SourceOrderComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            TplSource lh = (TplSource) lhs;
            TplSource sh = (TplSource) rhs;
            if (lh.isTextClip())
                return 1; // lh放在后面
            else if (sh.isTextClip())
                return -1; // lh放前面
            return 0;
        }
    }
}
