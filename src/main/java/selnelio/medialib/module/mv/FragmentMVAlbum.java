/*
 * An album picker for MV: it scans the media store through MediaScanner and keeps the results in
 * static SCAN_RESULT and SORTED_KEY, which are shared across instances. The results are shown in a
 * multi-select AlbumAdapter. Scanning is triggered whenever the page becomes visible, through an
 * AlbumRefreshTask gated by the storage-write permission, and results arrive in onResult.
 * onNextPressed requires 3 to 20 checked items and opens FragmentMV with them as "entity". Most
 * remaining overrides forward to ViewComponentKt helpers.
 */
package selnelio.medialib.module.mv;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.collection.ArrayMap;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.media.content.MediaStoreService;
import com.prilanor.android.module.permission.MediaPermissionDialog;
import com.prilanor.android.view.recycler.CheckMode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerStaticBase;
import selnelio.medialib.media.meta.AlbumFileWrapper;

import app.dialog.ViewComponentKt;
import app.dialog.RunnableCallback;
import app.dialog.BundleMaps;
import app.dialog.ComponentCallback2;
import app.dialog.CallbackFuture;
import app.dialog.BaseDialog;
import app.dialog.BottomSheetFragment;
import app.dialog.ActivityKit;
import app.recycler.adapter.ItemCheckFilter;
import app.recycler.adapter.ItemCheckListener;
import app.media.forward.MediaNavigator;
import app.mv.edit.ScanCompleteCallback;
import app.mv.edit.AlbumEmptyHintTask;
import app.mv.edit.AlbumRefreshTask;
import app.mv.edit.AlbumAdapter;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * 本地相册视频、照片选择
 */

public final class FragmentMVAlbum extends MediaPagerStaticBase
        implements MediaScanner.ScanResultListener, MediaScanner.MediaFilter, ItemCheckListener<AlbumFileWrapper> {
    /**
     * These static results outlive the instance. While the map is non-empty, scanAlbums schedules
     * no new scan.
     */
    public static final ArrayMap<String, ArrayList<MediaFile>> SCAN_RESULT = new ArrayMap<>();
    /**
     * These are the keys of SCAN_RESULT in the order the scanner returned them.
     */
    public static final ArrayList<String> SORTED_KEY = new ArrayList<>();

    /**
     * 图片选择策略.
     */
    private AlbumSelectFilter fileSelector = new AlbumSelectFilter();

    private RecyclerViewWrapper rvAlbum;
    private AlbumAdapter fileAdapter;
    /**
     * The fragment passes itself as the filter; scanAlbums reads the scan type, assort mode and
     * order type from this config.
     */
    private AlbumScanConfig albumConfig = new AlbumScanConfig(1, 2, 1, false, this);
    /**
     * This is true from scheduling a scan until onResult, so repeated visibility changes schedule
     * no duplicate scan.
     */
    private boolean isLoadAlbum;

    @Override
    public void onPerformDestroy() {
        super.onPerformDestroy();
        // Clearing the cache lets the next instance rescan; SORTED_KEY is left as is, and onResult
        // clears it before refilling.
        SCAN_RESULT.clear();
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_mv_album;
    }

    @Override
    public boolean onFilter(@NonNull MediaFile file) {
        // Because && binds tighter than ||, a file must pass the default MIME filter and then one
        // of two tests. Type 1 needs its shorter side above 50, so 40x1000 is rejected; type 2
        // needs a duration above 1000.
        return file.defaultFilter(getConfig().getSupportMediaMimeType())
                && ((1 == file.getType() && Math.min(file.getWidth(), file.getHeight()) > 50 || (2 == file.getType() && file.getDuration() > 1000)));
    }

    @Override
    public String getTitle(@androidx.annotation.NonNull Context appContext) {
        return "";
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle bundle) {
        super.onPreload(context, bundle);
        pendingFeatures(512);

        fileAdapter = new AlbumAdapter(this);
        // The custom check filter and this listener are attached, and multiple selection is
        // enabled, before any scan results are loaded.
        fileAdapter.checkFilter = fileSelector;
        fileAdapter.checkListeners.add(this);
        fileAdapter.setCheckMode(CheckMode.Multiple);
        logcat.log(LoggerLevel.ERROR, "开始扫描相册");
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        View actionBar = findViewById(R.id.mediaActionBar);
        // Both lookups are null-checked, so a layout without these views does not crash here.
        if (actionBar != null) {
            actionBar.setBackgroundColor(getTheActivity().colors[0]);
        }

        rvAlbum = findViewById(R.id.media_rv_album_list);
        if (rvAlbum != null) {
            rvAlbum.setAdapter(fileAdapter);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean firstTime) {
        super.onVisibilityChanged(visible, firstTime);
        // Each time the page becomes visible, a refresh is prepared. It runs at once only when
        // showIfNeeded returns true; otherwise it goes only to the ScanCompleteCallback given to
        // the permission dialog.
        if (visible) {
            AlbumRefreshTask refreshTask = new AlbumRefreshTask(this);
            if (MediaPermissionDialog.showIfNeeded(this, new ScanCompleteCallback(refreshTask),
                    new LocalPermissionManager.Permission[]{LocalPermissionManager.Permission.StorageWrite})) {
                refreshTask.run();
            }
        }
    }

    @Override
    public boolean onRequestFinish(boolean passively) {
        super.onRequestFinish(passively);
        // With at least one item checked, finishing is blocked and a quit-confirmation close is
        // requested instead.
        if (fileAdapter.countChecked() > 0) {
            requestClose(getAppString(R.string.media_dialog_create_quit));
            return false;
        }
        return true;
    }

    @Override
    public void onResult(ArrayMap<String, ArrayList<MediaFile>> result, ArrayList<String> keys) {
        // The loading flag is cleared first, so scanAlbums is not blocked by it once results are
        // in.
        isLoadAlbum = false;
        logcat.log(LoggerLevel.ERROR, "获取扫描结果");
        SCAN_RESULT.clear();
        SORTED_KEY.clear();

        // The entries are copied into the static map instead of keeping the scanner's map object.
        for (String key : result.keySet()) {
            SCAN_RESULT.put(key, result.get(key));
        }

        SORTED_KEY.addAll(keys);

        // fileAdapter is null until onPreload has run.
        if (fileAdapter != null) {
            fileAdapter.loadAlbums(SCAN_RESULT, SORTED_KEY);
        }

        // The empty-album hint runs only once the page is visible.
        postVisible(new AlbumEmptyHintTask(this));
    }

    public void scanAlbums() {
        // A scan starts only when none is pending and there are no cached results. The config
        // filter is used when set; otherwise this fragment's onFilter is used.
        if (!isLoadAlbum && SCAN_RESULT.isEmpty()) {
            MediaStoreService.scheduleScan(getAppContext(), getHandler(), false, albumConfig.scanType, albumConfig.assortMode, albumConfig.orderType,
                    albumConfig.getFilter() == null ? this : albumConfig.getFilter(), null, this);
            isLoadAlbum = true;
        }
    }

    @Override
    public void onNextPressed() {
        // With 2 checked the minimum toast appears, with 21 the maximum toast appears, and 3 to 20
        // continue.
        if (fileAdapter.countChecked() < 3) {
            showToast(getString(R.string.media_mv_limit_count_min) + "3" + getString(R.string.media_mv_photo_num_suffix));
        } else if (fileAdapter.countChecked() > 20) {
            showToast(getString(R.string.media_mv_limit_count_max) + "20" + getString(R.string.media_mv_photo_num_suffix));
        } else {
            List<AlbumFileWrapper> albumFileWrappers = fileAdapter.getCheckedItems();
            ArrayList<MediaFile> selectedPics = new ArrayList<>();
            for (AlbumFileWrapper fileWrapper : albumFileWrappers) {
                // Each checked wrapper is unwrapped to its MediaFile, keeping the order that
                // getCheckedItems returns.
                selectedPics.add(fileWrapper.getMediaFile());
            }

            MediaNavigator navigator = MediaNavigator.INSTANCE;
            // The "entity" key must match what FragmentMV.onPreload reads.
            AppUtils.dispatchPager(this, FragmentMV.class, MapsKt.mapOf(TuplesKt.to("entity", selectedPics)));
        }
    }

    @Override
    public void onItemCheckChanged(AlbumFileWrapper checked, int position, boolean isChecked) {
        TextView tvConfirm = findViewById(R.id.media_action_bar_next);
        if (tvConfirm != null) {
            // The confirm label is rebuilt from the prefix, the current checked count and the
            // suffix.
            tvConfirm.setText(getString(R.string.media_album_added_prefix) + fileAdapter.countChecked() + getString(R.string.media_album_added_suffix));
        }
    }

    @Override
    public void addCallback(@NonNull ComponentCallback2 callback) {
        // The same object is passed as both arguments of the two-argument overload.
        addCallback(callback, callback);
    }

    @Override
    public <Ret extends Serializable> CallbackFuture<Ret> dispatchActivity(@NonNull Intent intent, @Nullable Bundle bundle) {
        return ViewComponentKt.openIntent(this, intent, bundle);
    }

    @Override
    public String getAppString(@StringRes int resId) {
        return getAppContext().getResources().getString(resId);
    }

    @Override
    public void postAnimation(Runnable runnable) {
        // A zero delay runs the task on the next animation frame of the root view.
        postAnimationDelay(runnable, 0L);
    }

    @Override
    public void postAnimationDelay(Runnable runnable, long delay) {
        // Without a root view the runnable is dropped, not queued.
        if (getView() != null) {
            getView().postOnAnimationDelayed(runnable, delay);
        }
    }

    public void postDelayVisible(Runnable runnable, int delay) {
        // After the delay, the runnable still waits until the page is visible.
        postDelay(() -> postVisible(runnable), delay);
    }

    public void postExit(Runnable runnable) {
        // The runnable is registered only while the component is not destroyed, wrapped in a
        // RunnableCallback.
        if (!isDestroyed()) {
            addCallback(new RunnableCallback(this, runnable));
        }
    }

    @Override
    public void postPrepared(Runnable runnable) {
        // A prepared page runs the task on the UI thread; otherwise it waits until the page is
        // visible.
        if (isPrepared()) {
            postUI(runnable);
        } else {
            postVisible(runnable);
        }
    }

    @Override
    public void postPreparedDelay(Runnable runnable, int delay) {
        // This is the delayed form of postPrepared: a plain delay when prepared, otherwise a delay
        // that waits for visibility.
        if (isPrepared()) {
            postDelay(runnable, delay);
        } else {
            postVisibleDelay(runnable, delay);
        }
    }

    @Override
    public void postView(Runnable runnable) {
        // As in postAnimationDelay, a missing view means the runnable never runs.
        if (getView() != null) {
            getView().post(runnable);
        }
    }

    @Override
    public void showForceLoading(int resId) {
        // The string resource is resolved with the app context before showing the loading view.
        showForceLoading(getAppString(resId));
    }

    @Override
    public <Ret extends Serializable> Future<Ret> showFragmentDialog(@NonNull BottomSheetFragment dialog, @Nullable String tag,
            @Nullable Map<String, Serializable> map) {
        return ViewComponentKt.openController(this, dialog, tag, map);
    }

    @Override
    public String getAppString(@StringRes int resId, Object... args) {
        // The arguments fill the format placeholders of the string resource.
        return getAppContext().getResources().getString(resId, args);
    }

    @Override
    public <Ret extends Serializable> CallbackFuture<Ret> dispatchActivity(@NonNull Class<? extends ActivityBase> activityClass,
            @Nullable Bundle bundle) {
        return ViewComponentKt.openPage(this, activityClass, bundle);
    }

    @Override
    public <Ret extends Serializable> CallbackFuture<Ret> dispatchActivityWithArgs(@NonNull Class<? extends ActivityBase> activityClass,
            @Nullable Bundle bundle, @NonNull KeyValuePair<String, ? extends Serializable>... pairs) {
        return ViewComponentKt.openPageWithArgs(this, activityClass, bundle, pairs);
    }

    @Override
    public <C extends ViewComponent> C findComponentByType(Class<C> componentClass, boolean recursive) {
        // The found component is cast to C unchecked, so a mismatch surfaces only where the result
        // is used.
        return (C) ViewComponentKt.findComponent(this, componentClass, recursive);
    }

    @Override
    @ColorInt
    public int getAppColor(@ColorRes int resId) {
        return ViewComponentKt.getColor(this, resId);
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return ViewComponentKt.$default$getAppContext(this);
    }

    @Override
    public Drawable getAppDrawable(@DrawableRes int resId) {
        return ViewComponentKt.getDrawable(this, resId);
    }

    @Override
    public Map<String, Serializable> getMap() {
        return super.getMap();
    }

    @Override
    public Window getWindow() {
        return ViewComponentKt.getWindow2(this);
    }

    @Override
    public boolean isFragment() {
        return true;
    }

    @Override
    public boolean isModule() {
        // Whether this counts as a module is decided by whether ViewComponentKt treats it as an
        // activity component.
        return ViewComponentKt.isActivityComponent(this);
    }

    @Override
    public void post(Runnable runnable) {
        ViewComponentKt.post2(this, runnable);
    }

    @Override
    public void postDelay(Runnable runnable, int delay) {
        ViewComponentKt.postDelayed2(this, runnable, delay);
    }

    @Override
    public void postUI(Runnable runnable) {
        ViewComponentKt.runOnUi(this, runnable);
    }

    @Override
    public void postViewDelay(Runnable runnable, int delay) {
        ViewComponentKt.postToViewDelayed(this, runnable, delay);
    }

    @Override
    public void postVisible(Runnable runnable) {
        ViewComponentKt.postWhenVisible(this, runnable);
    }

    @Override
    public void postVisibleDelay(Runnable runnable, int delay) {
        ViewComponentKt.postWhenVisibleDelayed(this, runnable, delay);
    }

    @Override
    public void removeAction(Runnable runnable) {
        ViewComponentKt.removeCallbacks2(this, runnable);
    }

    @Override
    public <Ret extends Serializable> Future<Ret> showDialog(@NonNull BaseDialog dialog, @Nullable Map<String, Serializable> map) {
        return super.showDialog(dialog, map);
    }

    @Override
    public <Ret extends Serializable> Future<Ret> showDialog(@NonNull Class<? extends BaseDialog> dialogClass,
            @Nullable Map<String, Serializable> map) {
        return ViewComponentKt.openTask(this, dialogClass, map);
    }

    public <Ret extends Serializable> Future<Ret> showFragmentDialog(@NonNull Class<? extends BottomSheetFragment> dialogClass,
            @Nullable String tag, @Nullable Map<String, Serializable> map) {
        return ViewComponentKt.openControllerByClass(this, dialogClass, tag, map);
    }

    public static final class AlbumSelectFilter implements ItemCheckFilter {
        @Override
        public boolean allowCheck(Object item, int index, boolean change) {
            AlbumFileWrapper wrapper = (AlbumFileWrapper) item;
            return true;
        }
    }
}
