/*
 * Manages the face picture for face-swap templates and wires it into the editor's track. The
 * constructor fills an empty theme.picPath from a per-user saved path when that file exists, then
 * starts an identity check on the picture. pickMedia opens a single-pick album when all layers
 * pass albumLauncher's check, and otherwise opens the camera. A captured picture is stored in
 * theme.picPath, reported through Callback2 and then applied. applyFaceSwap calls resolveSwapTrack
 * to choose, lock and tag the swap track. It then finds and caches the track whose effects include
 * a swap action, clears the effects of that track's first segment and rebuilds it on a thread
 * pool.
 */
package app.tpl.album.identify;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Range;
import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.identify.IdentifyAPI;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.identification.service.IdentifyService;
import com.selvinor.SelneLio.common.picker.CameraPicker;
import com.selvinor.module.tpl.v2.album.TplAlbumParams;
import selnelio.medialib.tpl.v2.source.Effect;

import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.controller.MediaConfig;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.service.MediaEntryService;

import app.dialog.PreferenceStore;
import app.file.util.FileUtils;
import app.pager.PagerFragment;
import app.player.task.ThreadPools;
import app.tpl.param.LayerItem;
import app.tpl.param.TplSegment;
import app.tpl.param.TplEditorPresenter;
import editor.matte.ClipData2;
import editor.matte.TransitionUtils;
import editor.matte.LayerRenderer;
import tpl.rect.ui.TplPagerController;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 换脸（swapFace）业务控制器
 * <p>
 * 负责：
 * <ul>
 *   <li>选取换脸图（{@link #pickMedia}）。</li>
 *   <li>判断视频换脸模板的换脸图路径是否有效（{@link #needsPicPath}）。</li>
 *   <li>把换脸图应用到换脸轨（{@link #applyFaceSwap}）。</li>
 *   <li>判断是否需要换脸引导（{@link #shouldShowFaceSwapGuide}）。</li>
 * </ul>
 * <p>
 * 换脸图按用户 id 持久化到 SP（{@link #getSavedPicPath}）。
 */
public class SwapFaceController {

    @NonNull
    public final TplPagerController editor;
    @NonNull
    public final TplEditorPresenter trackManager;
    @NonNull
    public final MediaPagerBase pager;

    @NonNull
    public final Callback2 callback;

    @NonNull
    public final ThemeInfo theme;

    @NonNull
    public final FaceVerifyChecker albumLauncher;

    /**
     * Field initializers run before the constructor body, so identifyApi is already set when the
     * constructor calls it.
     */
    @AutoWired
    public transient IdentifyAPI identifyApi = new IdentifyService();

    // 换脸轨在 applyFaceSwap 首次被调用时从 trackManager 查找，后续直接复用。
    public boolean pendingPick;
    /**
     * This stays null until applyFaceSwap finds a renderer with a swap action effect. After that,
     * later calls skip the search.
     */
    public LayerRenderer<?> swapTrack;

    public SwapFaceController(
            @NonNull MediaPagerBase pager,
            @NonNull ThemeInfo theme,
            @NonNull TplPagerController editor,
            @NonNull TplEditorPresenter trackManager,
            @NonNull FaceVerifyChecker albumLauncher,
            @NonNull Callback2 callback
    ) {
        this.pager = pager;
        this.theme = theme;
        this.editor = editor;
        this.trackManager = trackManager;
        this.albumLauncher = albumLauncher;
        this.callback = callback;

        final MediaEntryService mediaEntrySourceChecker = MediaEntryService.INSTANCE;
        // picPath 为空时，若为视频换脸模板且持久化的换脸图有效，则取持久化的换脸图
        if (TextUtils.isEmpty(theme.picPath) && needsPicPath()) {
            theme.picPath = getSavedPicPath();
        }
        // 已存在换脸图时，查询其是否已通过身份核验
        if (theme.picPath != null){
            // The check runs whenever picPath is non-null, including a value just read from
            // preferences. Its result goes to BooleanResultCallback.
            identifyApi.isIdentified(theme.picPath, new BooleanResultCallback(this));
        }
    }

    /**
     * 选择素材
     */
    public void pickMedia(boolean finishOnEmpty) {
        // Layers that all pass verification go to the album picker, and any other case goes to the
        // camera.
        List<LayerItem> list = trackManager.getPlayableItems();
        if (albumLauncher.allLayersVerified(list)) {
            MediaPagerBase page = pager;
            String[] supportMimes = page.getConfig().getSupportMediaMimeType();
            Range<Integer> widthRange = MediaConfig.getMediaImportWidthRange(pager.getAppContext());
            Range<Integer> heightRange = MediaConfig.getMediaImportHeightRange(pager.getAppContext());

            // 获取相册扫描的配置参数 - 最小尺寸
            int sizeAlbumScanMin = Math.min(widthRange.getLower(), heightRange.getLower());

            TplAlbumParams tplParams = new TplAlbumParams();
            tplParams.setImportableLayers(list);

            AlbumScanConfig config = new AlbumScanConfig(1, 1, 1, false, new MinSizeMediaFilter(supportMimes, sizeAlbumScanMin));
            PhotoAlbumStyle style = new PhotoAlbumStyle();
            // At most one picture can be selected in the album.
            style.setMaxMultiSelectNum(1);

            OpenAlbumParams albumParams = new OpenAlbumParams();
            albumParams.setConfig(config);
            albumParams.setAlbumStyle(style);

            tplParams.setOpenAlbumParams(albumParams);
            // The selected path is handled by PickedPathCallback, which receives finishOnEmpty as
            // well.
            albumLauncher.selectImportSources(page, tplParams).then(new PickedPathCallback(this, finishOnEmpty));
        }
        else {
            MediaPagerBase page = pager;
            CameraPicker.start(page, new CameraPicker.OnCameraListener() {
                @Override
                public void onFileReady(@NonNull File file) {
                    String path = file.getAbsolutePath();
                    // An empty path ends the page only when finishOnEmpty is set. Otherwise it is
                    // ignored and picPath is left as it was.
                    if (TextUtils.isEmpty(path)) {
                        if (finishOnEmpty) {
                            PagerFragment fragment = pager;
                            fragment.getModule().performFinish(null);
                        }
                        return;
                    }

                    // picPath must be set before applyFaceSwap runs, because that method reads the
                    // path from theme.
                    theme.picPath = path;

                    callback.onPicked();

                    applyFaceSwap(true);
                }

                // Cancelling or a camera error leaves picPath and the editor unchanged.
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(@NonNull String message) {

                }
            });
        }
    }

    /**
     * 判断是否为视频换脸模板，且当前换脸图（为空时取持久化的换脸图）路径有效。
     *
     * @return 视频换脸模板且换脸图路径有效时返回 true
     */
    public final boolean needsPicPath() {
        // Non-video-swap templates never need a path, whatever is saved.
        if (!theme.isVideoSwapFace()) {
            return false;
        }
        // A null or empty picPath falls back to the saved path.
        String path = !TextUtils.isEmpty(theme.picPath) ? theme.picPath : getSavedPicPath();
        return FileUtils.pathExists(path);
    }


    /**
     * 将当前换脸图应用到编辑器渲染管线。
     * <p>首次调用时查找带换脸动作 effect 的轨道，锁定其首段，清空首段 effect 后异步重建。</p>
     */
    public void applyFaceSwap(boolean refresh) {
        // With no exportable layers nothing is changed, and no refresh happens even if refresh is
        // true.
        final LinkedList<LayerItem> layerList = trackManager.getExportableItems();
        if (DataKits.isEmpty(layerList)) {
            return;
        }

        // resolveSwapTrack runs before the path check, so its segment locking and effect insertion
        // happen even when the method then returns early.
        LayerRenderer<?> track = resolveSwapTrack();
        String picPath = theme.picPath;
        if (!FileUtils.pathExists(picPath)) {
            return;
        }

        if (track != null) {
            // Passes the picture path to the resolved track together with the values 1 and false.
            track.configure(picPath, 1, false);
        }
        TransitionUtils index = trackManager.workspace.binder;
        // 找出含换脸动作 effect 的轨道
        if (swapTrack == null){
            for (LayerItem layer : layerList) {
                // 获取渲染器
                LayerRenderer<?> renderer = layer.item;
                if (renderer == null) continue;
                List<Effect> effects = renderer.source.getEffects();
                for (Effect effect : effects) {
                    if (effect.isSwapFaceForAction()) {
                        // break leaves only the inner effect loop, so the outer loop keeps going
                        // and the last matching layer's renderer is kept.
                        swapTrack = renderer;
                        break;
                    }
                }
            }
        }

        // 锁定换脸轨首段，清空其 effect 并异步重建
        if (swapTrack != null) {
            // frameLayers maps a renderer to its layer items. Without a non-null first item the
            // method returns before refreshing.
            List<LayerItem> layerItems = index.frameLayers.get(swapTrack);
            if (DataKits.isEmpty(layerItems) || layerItems.get(0) == null) return;
            LayerItem item = layerItems.get(0);
            item.locked = true;
            LayerRenderer<?> it = item.item;
            if (it != null) {
                ClipData2 clip = it.source;
                // Both effect lists of the first segment are cleared, including any local swap
                // effects resolveSwapTrack added to that same clip, before BitmapPrepareTask
                // rebuilds it.
                clip.effects.clear();
                clip.mergedEffects.clear();
                ThreadPools.execute2(new BitmapPrepareTask(this, it));
            }
        }

        // The refresh also runs when no swap track was found, as long as the early returns were
        // not taken.
        if (refresh) {
            editor.refreshPanels();
        }
    }

    /**
     * 图层未全部通过校验、为视频换脸模板且尚未进行换脸核验时需要换脸引导。
     */
    public boolean shouldShowFaceSwapGuide() {
        List<LayerItem> items = trackManager
                .getPlayableItems();
        // The guide needs all three conditions: the layers fail verification, the template is a
        // video face swap, and the faceSwap check has not passed.
        return !albumLauncher.allLayersVerified(items) && theme.isVideoSwapFace() && !albumLauncher.isFaceVerified("faceSwap");
    }

    /**
     * 确定换脸轨。
     * <p>规则：
     * <ul>
     *   <li>已存在 videoSwapFace effect → 取最后一个含该 effect 的轨。</li>
     *   <li>否则取首个图层的轨。</li>
     *   <li>锁定该轨首段；首段尚无 videoSwapFace effect 时，按其每个片段植入本地 effect。</li>
     * </ul></p>
     */
    public LayerRenderer<?> resolveSwapTrack() {
        final LinkedList<LayerItem> layerList = trackManager.getExportableItems();
        if (DataKits.isEmpty(layerList)) {
            return null;
        }
        LayerRenderer<?> track = null;
        // Every renderer with a swap effect overwrites track, so the last one in layer order wins.
        for (LayerItem layer : layerList) {
            // 获取渲染器
            LayerRenderer<?> renderer = layer.item;
            if (renderer != null) {
                if (renderer.source.hasSwapFaceEffect()) {
                    track = renderer;
                }
            }
        }
        // The fallback is the first layer's renderer. If that is null, the method returns null.
        if (track == null) {
            LayerItem first = layerList.get(0);
            track = first.item;
        }
        // 锁定换脸轨首段
        TransitionUtils index = trackManager.workspace.binder;
        if (track == null) return null;
        List<LayerItem> layerItems = index.frameLayers.get(track);
        if (DataKits.isEmpty(layerItems) || layerItems.get(0) == null) return null;
        LayerItem item = layerItems.get(0);
        item.locked = true;

        LayerRenderer<?> renderer = item.item;
        if (renderer != null) {
            ClipData2 clip = renderer.source;
            if (!clip.hasSwapFaceEffect()) {
                // Adds one local videoSwapFace effect per range, keyed by the range uid, to both
                // lists. A clip with three ranges gains three effects in each list.
                for (TplSegment range : clip.getRanges()) {
                    Effect effect = new Effect("videoSwapFace", range.uid, "videoSwapFace", new HashMap<>());
                    effect.setLocal(true);
                    clip.effects.add(effect);
                    clip.mergedEffects.add(effect);
                }
            }
        }
        return track;
    }

    public interface Callback2 {
        void onPicked();
    }

    public static String getSavedPicPath() {
        // The key embeds the current user's id, so each account keeps its own picture. The value
        // is an empty string when none has been saved.
        return PreferenceStore.getValue(String.format("SP_KEY_SWAP_FACE_BY_%s", accountApi.getUser().id), String.class, "");
    }

    /**
     * Being static, this is set when the class initializes, so the static getSavedPicPath can use
     * it from the constructor onward.
     */
    @AutoWired
    public static transient AccountAPI accountApi = AccountService.INSTANCE;
}
