/*
 * Shows the fusion effects of one category and handles what happens when one is tapped. Binding
 * sets each tile's lock, price tag, download icon, progress ring and checked border. A tap is
 * reported to analytics, checked against several guards, and then either applies the effect or
 * opens the purchase dialog. Footage goes through one pipeline: prepareFootage fetches a missing
 * URL, startDownload queues the archive with this adapter as the TaskListener, and the onStart,
 * onTransfer and onEnd callbacks drive the tile's progress ring. A finished archive is unzipped
 * into unzipDir under its footage hash, and the result is posted back to the UI. The isDownloading
 * flag on each EffectDetail is shared state, and onItemClick uses it to cancel another running
 * download.
 */
package app.fusion;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.file.WorkspaceManager;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.recycler.CheckMode;
import com.selvinor.SelneLio.track.MaterialCondition;
import com.selvinor.module.fusion.EffectCate;
import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;
import com.selvinor.module.fusion.FragmentFusion;
import com.selvinor.module.fusion.FusionEffectDialog;

import selnelio.medialib.R;

import app.track.AbstractTracker;
import app.track.MaterialTrack;
import app.download.DownloadManager;
import app.glide.target.GlideRequestFactory;
import app.fusion.http.FusionHttpClient;
import app.cache.MediaFileManager;
import app.gesture.ClickThrottle;
import app.ui.effect.ViewUtils2;
import app.http.core.CacheConfig;
import app.file.util.FileUtils;
import h.d.a.zip.ZipUtils;
import h.d.a.zip.UnzipCallback;
import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;
import app.media.forward.MediaPublishGateway;
import download.listener.TaskListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public class EffectListAdapter extends CheckableAdapter<EffectDetail, EffectListAdapter.EffectViewHolder> implements TaskListener {

    /**
     * Account API behind every VIP check in binding and click handling and behind the account
     * lookup on errors. It is transient and defaults to AccountService.INSTANCE.
     */
    public @AutoWired
    transient AccountAPI accountApi = AccountService.INSTANCE;

    public ViewComponent component;

    public EffectCate cate;

    public MediaPublishGateway dialogListener;

    public FragEffectList.Host listListener;

    public DownloadManager downloader;
    public GlideRequestFactory imageLoader;

    public FusionHttpClient apiClient;

    public File effectDir;

    /**
     * Throttle with a 500 ms interval. onItemClick tests it only after the tracking report is
     * posted, so every tap is tracked but rapid repeat taps are not acted on.
     */
    public ClickThrottle clickThrottle = new ClickThrottle(500L);

    public EffectListAdapter(@NonNull ViewComponent component,
                             @NonNull EffectCate cate,
                             @NonNull MediaPublishGateway dialogListener,
                             @NonNull FragEffectList.Host listListener) {
        super(component.getTheActivity());
        this.component = component;
        this.cate = cate;
        this.dialogListener = dialogListener;
        this.listListener = listListener;
        downloader = DownloadManager.create(context);
        imageLoader = GlideRequestFactory.from(context);
        apiClient = new FusionHttpClient(component);
        // Downloaded archives live directly in this workspace directory and are keyed by footage
        // hash. Extracted footage goes under its unzip/ subfolder.
        effectDir = WorkspaceManager.get(MediaFileManager.class).getDir("fusionEffect");
        unzipDir = new File(effectDir, "unzip/");
        // The 6 dp radius is converted to pixels once and reused to round every thumbnail.
        cornerRadius = ViewUtils2.dpToPx(context, 6.0F);
        // Single check mode with a limit of one, so at most one tile shows the selection border.
        setCheckModeWithLimit(CheckMode.Single, 1);
    }

    /**
     * Root for extracted footage. Each effect gets the folder unzipDir/<footageHash>, and
     * prepareFootage skips unzipping when that folder already exists.
     */
    public File unzipDir;

    public int cornerRadius;

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_item_effect;
    }

    @Override
    public EffectViewHolder createViewHolder(View itemView, int viewType) {
        return new EffectViewHolder(itemView);
    }

    /**
     * Handles a tap in three stages. First it reports the selection. Then it applies the guards:
     * the throttle, the effect not already being checked, a ready engine with at least one layer,
     * and the state of another download. Last it chooses between running the loader directly and
     * showing the effect dialog.
     */
    @Override
    public void onItemClick(EffectViewHolder holder, EffectDetail item, int position) {
        final EffectDetail effect = item;

        // This is the use condition sent to tracking. VIP means the effect is VIP and costs VIP
        // users no coins, BUY means a coin effect, and FREE covers everything else. Example: isVip
        // with vipCoinPrice 5 skips VIP and goes on to the isCoin test.
        final MaterialCondition condition;
        if (effect.isVip && effect.vipCoinPrice == 0) {
            condition = MaterialCondition.VIP;
        } else if (effect.isCoin()) {
            condition = MaterialCondition.BUY;
        } else {
            condition = MaterialCondition.FREE;
        }

        // report the effect selection to the sensor statistics
        final AbstractTracker tracker = MaterialTrack.INSTANCE;
        final Pair[] pairs = new Pair[6];
        pairs[0] = TuplesKt.to("material_type", "\u5408\u62cd\u7279\u6548");
        pairs[1] = TuplesKt.to("material_id", tracker.requireNonNull(effect.id));
        pairs[2] = TuplesKt.to("material_use_condition", condition.getValue());
        pairs[3] = TuplesKt.to("together_effects_category",
                CollectionsKt.arrayListOf(new String[]{tracker.requireNonNull(cate.name)}));
        pairs[4] = TuplesKt.to("together_effects_name",
                CollectionsKt.arrayListOf(new String[]{tracker.requireNonNull(effect.name)}));
        pairs[5] = TuplesKt.to("together_effects_rank",
                CollectionsKt.arrayListOf(new String[]{String.valueOf(position + 1)}));
        final Map map = MapsKt.toMap(pairs);
        // The first tap activates the select scene and registers a track callback on the
        // component, keyed by the scene class hash. Later taps only refresh the scene that is
        // already active.
        if (!EventCollector.isSceneActive(SensorEntity.EffectsSelectScene.class)) {
            EventCollector.setSceneActive(true, SensorEntity.EffectsSelectScene.class);
            final Integer key = SensorEntity.EffectsSelectScene.class.hashCode();
            final AbstractTracker.TrackCallback trackCallback = new AbstractTracker.TrackCallback(SensorEntity.EffectsSelectScene.class);
            if (key == null) {
                component.addCallback(trackCallback);
            } else {
                component.addCallback(key, trackCallback);
            }
        } else {
            EventCollector.refreshScene(SensorEntity.EffectsSelectScene.class);
        }
        // Posted before any throttle or guard check, so taps that are later rejected are still
        // reported.
        tracker.getStatisticsAPI().postSensorData(EventCollector.createSensorData(SensorEntity.EffectsSelectScene.class, map));

        // The tapped position must not already be checked. Tapping the selected effect again
        // therefore does nothing.
        if (clickThrottle.checkInterval() && !getCheckedPositions().contains(position)) {

            // The list host is cast to FragmentFusion. Effects need a ready engine with at least
            // one layer; otherwise a toast asks for a source and the tap ends.
            final FragmentFusion fusion = (FragmentFusion) listListener;
            if (!(fusion.isEngineReady && fusion.fusionController.getLayerCount() > 0)) {
                component.showToast(component.getAppString(R.string.clip_tips_add_source));
                return;
            }

            EffectViewHolder downloadExclusive = null;
            EffectDetail downloadingEffect = null;

            // Finds the first item flagged as downloading and the holder of its row, if that row
            // is visible.
            for (EffectDetail detail : getItems(false)) {
                if (detail.isDownloading) {
                    downloadingEffect = detail;
                    downloadExclusive = (EffectViewHolder) findHolder(indexOfItem(detail));
                    break;
                }
            }

            // cancel the download of another effect
            if (null != downloadingEffect && downloadingEffect != effect) {
                downloadingEffect.isDownloading = false;
                // The other item's flag is cleared in every case. Its network task is cancelled,
                // and its not-downloaded icon restored, only when it has a URL and the downloader
                // still reports it as downloading.
                if (!TextUtils.isEmpty(downloadingEffect.effectSource.footageUrl) && DownloadManager.isDownloading(downloadingEffect.effectSource.footageUrl)) {
                    downloader.cancelLocal(downloadingEffect.effectSource.footageUrl);
                    if (downloadExclusive != null) downloadExclusive.notDownIcon.setVisibility(View.VISIBLE);
                }
            }

            // A tap on the effect that is already downloading stops here, so the same footage is
            // not queued twice.
            if (null != downloadingEffect && downloadingEffect == effect) {
                return;
            }

            // The loader is the action that applies the effect. It runs directly below or is
            // handed to the dialog callback to run once the dialog allows it.
            EffectLoadRunnable loader = new EffectLoadRunnable(this, effect);

            final int effectUseCondition = effect.getUseCondition();

            // Retouch effects in a matte-capable session require VIP. A non-VIP user always gets
            // the dialog for them, whether or not the effect was bought.
            final boolean showVipDialog = effect.touchRetouch
                    && ((FragmentFusion) listListener).isMatteAvailable()
                    && !accountApi.isVip();

            if (showVipDialog) { // 需要开通vip的抠摳
                showEffectDialog(effect, loader);
            } else if (effect.isBought || effectUseCondition == 1 || (accountApi.isVip() && (effectUseCondition == 3 || effectUseCondition == 4))) {
                loader.run();
            } else {
                showEffectDialog(effect, loader);
            }
        }
    }

    /**
     * Download start, found through the CacheState tag, which startDownload sets to the
     * EffectDetail. The flag is set even when the row is off screen; onBindItem later rebuilds the
     * visuals from the downloader state.
     */
    @Override
    public void onStart(@NonNull CacheState state) {
        EffectDetail detail = (EffectDetail) state.getTag();
        detail.isDownloading = true;
        int position = indexOfItem(detail);
        EffectViewHolder holder = (EffectViewHolder) findHolder(position);
        if (holder != null) {
            holder.notDownIcon.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.updateProgress(0.0F);
        }
    }

    /**
     * Progress only updates a visible row. Off-screen rows are skipped until they are bound again.
     */
    @Override
    public void onTransfer(@NonNull CacheState state) {
        EffectDetail detail = (EffectDetail) state.getTag();
        int position = indexOfItem(detail);
        EffectViewHolder holder = (EffectViewHolder) findHolder(position);
        if (holder != null) {
            holder.progressView.updateProgress(state.getProgress());
        }
    }

    /**
     * The downloading flag is cleared for success and failure alike, before the row lookup.
     * Everything after that needs the holder, so the method returns when the row is not on screen.
     */
    @Override
    public void onEnd(@NonNull CacheState state) {
        final EffectDetail detail = (EffectDetail) state.getTag();
        detail.isDownloading = false;
        int position = indexOfItem(detail);

        final EffectViewHolder holder = (EffectViewHolder) findHolder(position);
        if (null == holder) return;

        if (state.isComplete()) {
            holder.progressView.setVisibility(View.GONE);
            // The component is locked with 2000 while the archive is extracted into
            // unzipDir/<footageHash>, the same folder prepareFootage checks.
            component.lock(2000);
            final String unzipPath = unzipDir.getAbsolutePath() + "/" + detail.footageHash;
            ZipUtils.unzipAsync(state.getFullAbsolutePath(), unzipPath, "", new UnzipCallback() {
                @Override
                public void onFinished(String srcPath, boolean success, String error) {
                    // The unzip result goes through postUI to EffectSelectRunnable, together with
                    // the row's holder and the unzip path.
                    component.postUI(new EffectSelectRunnable(EffectListAdapter.this, success, detail, unzipPath, holder));
                }
            });
        } else {
            // On failure the loading state is hidden and a toast is shown. The tile goes back to
            // the not-downloaded icon with no progress ring.
            component.hideLoading();
            component.showToast(component.getAppString(R.string.download_failure));
            holder.notDownIcon.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Views of one effect tile. lockTag and shade mark a locked effect, vipTag shows the VIP or
     * coin badge, border marks the checked tile, notDownIcon marks footage not yet downloaded, and
     * progressView shows download progress.
     */
    public class EffectViewHolder extends ItemHolder<EffectDetail> {

        public ImageView icon;
        public ImageView vipTag;

        public ImageView notDownIcon;
        public ImageView lockTag;
        public TextView nameText;
        public ProgressView progressView;
        public View shade;
        public View border;

        public EffectViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            vipTag = itemView.findViewById(R.id.iv_price_vip_tag);
            notDownIcon = itemView.findViewById(R.id.iv_not_down);
            lockTag = itemView.findViewById(R.id.iv_lock_tag);
            nameText = itemView.findViewById(R.id.tv_name);
            border = itemView.findViewById(R.id.v_border);
            shade = itemView.findViewById(R.id.v_shade);
            progressView = itemView.findViewById(R.id.progress_down);
            // The progress ring is set up once per holder: circular, without text, using the given
            // colours.
            progressView.setColors(0, 0, 0x55ffffff, 0xfffa384f, 0);
            progressView.setTextEnable(false);
            progressView.setCircled(true);
        }
    }

    @Override
    public boolean allowCheck(EffectDetail item, int position, boolean checked) {
        super.allowCheck(item, position, checked);
        return true;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the hash of the effect's id string, so the effect id must be non-null.
        return getItem(position).id.hashCode();
    }

    @Override
    public void onBindItem(EffectViewHolder holder, EffectDetail effect, int position) {
        if (effect == null) return;
        // Negative prices are clamped to 0 on the item itself, so later checks such as
        // onItemClick's vipCoinPrice == 0 see the clamped value. Example: a coinPrice of -1 is
        // stored as 0.
        effect.coinPrice = Math.max(effect.coinPrice, 0);
        effect.vipCoinPrice = Math.max(effect.vipCoinPrice, 0);

        imageLoader.buildRequest(holder.icon, effect.imageUrl, R.color.gray_3839, R.color.gray_3839).roundCorners(cornerRadius);

        final boolean isVipEffect = effect.isVip;
        if (isVipEffect) {
            // An unbought VIP effect is locked for a non-VIP user, and also for a VIP user who
            // still has to pay coins. Example: a VIP user with vipCoinPrice 0 sees it unlocked;
            // with vipCoinPrice 3 it stays locked until bought.
            final boolean needPrice = !effect.isBought;
            final boolean vip = accountApi.isVip();
            final boolean vipNeedCoin = vip && effect.vipCoinPrice > 0;

            if (needPrice && (vipNeedCoin || !vip)) {
                holder.lockTag.setVisibility(View.VISIBLE);
                holder.shade.setVisibility(View.VISIBLE);
            } else {
                holder.lockTag.setVisibility(View.GONE);
                holder.shade.setVisibility(View.GONE);
            }

            // In matte-capable retouch mode the VIP badge is always used. Otherwise any non-zero
            // price shows the coin badge.
            final boolean vipRetouch = effect.touchRetouch && ((FragmentFusion) listListener).isMatteAvailable();
            holder.vipTag.setVisibility(View.VISIBLE);
            if (vipRetouch) { // VIP抠摳模式
                holder.vipTag.setImageResource(R.mipmap.media_vip_tag);
            } else {
                holder.vipTag.setImageResource(effect.coinPrice != 0 || effect.vipCoinPrice != 0 ? R.mipmap.media_coin_tag : R.mipmap.media_vip_tag);
            }

        } else {
            // A non-VIP effect is locked only when it has a positive coin price and is not bought.
            if (effect.coinPrice > 0 && ! effect.isBought) {
                holder.lockTag.setVisibility(View.VISIBLE);
                holder.shade.setVisibility(View.VISIBLE);
            } else {
                holder.lockTag.setVisibility(View.GONE);
                holder.shade.setVisibility(View.GONE);
            }

            final boolean vipRetouch = effect.touchRetouch && ((FragmentFusion) listListener).isMatteAvailable();

            if (vipRetouch) {
                holder.vipTag.setVisibility(View.VISIBLE);
                holder.vipTag.setImageResource(R.mipmap.media_vip_tag);
            } else {
                // Outside retouch mode the badge only appears, as the coin badge, when coinPrice
                // is positive.
                holder.vipTag.setVisibility(effect.coinPrice > 0 ? View.VISIBLE : View.GONE);
                if (effect.coinPrice > 0) holder.vipTag.setImageResource(R.mipmap.media_coin_tag);
            }
        }

        // The download state is looked up with the same directory and hash keys that startDownload
        // queues with. A row bound again after scrolling therefore gets back its icon and progress
        // ring.
        final CacheState state = downloader.getStateByName(effectDir.getAbsolutePath(), effect.footageHash, "");
        holder.notDownIcon.setVisibility(state.isComplete() ? View.GONE : View.VISIBLE);
        holder.nameText.setText(effect.name);
        holder.progressView.setVisibility(state.isDownloading() ? View.VISIBLE : View.GONE);
        holder.border.setVisibility(isPositionChecked(position) ? View.VISIBLE : View.GONE);

        // The row flagged isFirstEffect starts footage preparation each time it is bound, and its
        // callback applies the resulting path.
        if (effect.isFirstEffect) {
            prepareFootage(effect, new EffectPathApplyCallback(this, effect));
        }
    }

    /**
     * Turns an effect into an extracted footage folder and passes the folder's path to the
     * callback. If the archive is downloaded and unzipped, the callback runs at once. If it is
     * downloaded but not unzipped, it is unzipped asynchronously and UnzipCompleteTask handles the
     * result. If it is not downloaded, the download starts, after fetching the URL first when it
     * is empty. In that last case the callback is not called here, and completion comes through
     * onEnd.
     */
    public final void prepareFootage(final EffectDetail effect, final ValueCallback<String> callback) {
        final CacheState state = downloader.getStateByName(effectDir.getAbsolutePath(), effect.footageHash, "");
        if (state != null && state.isComplete()) {
            final String unzipPath = unzipDir.getAbsolutePath() + "/" + effect.footageHash;
            if (!FileUtils.pathExists(unzipPath)) {
                // The lock here is released by UnzipCompleteTask on both outcomes.
                component.lock(2000);
                ZipUtils.unzipAsync(state.getFullAbsolutePath(), unzipPath, "", new UnzipCallback() {
                    @Override
                    public void onFinished(String srcPath, boolean success, String error) {
                        component.postUI(new UnzipCompleteTask(EffectListAdapter.this, success, unzipPath, state, callback));
                    }
                });
            } else {
                callback.onComplete(unzipPath);
            }
        } else {
            if (TextUtils.isEmpty(effect.effectSource.footageUrl)) {  // 空链接，更新effectSource
                final HttpClientBase.PojoCallback<EffectDetail.EffectSource> sourceCallback = new HttpClientBase.PojoCallback<EffectDetail.EffectSource>() {
                    @Override
                    public boolean onError(ClientError error) {
                        component.showToast(component.getAppString(R.string.download_failure));
                        // Error code 3000 also logs the effect's price fields and looks up the
                        // account, so its VIP and coin state are logged too. Every error shows the
                        // toast and is then passed on to the default handling.
                        if (3000 == error.getCode()) {
                            EffectListAdapter.this.logger.log(LoggerLevel.ERROR, "effect info: id=" + effect.id + ", isBought=" + effect.isBought + ", isVip=" + effect.isVip +
                                    ", vipCoinPrice=" + effect.vipCoinPrice + ", oinPrice=" + effect.coinPrice);

                            accountApi.getAccount(component, new AccountLogCallback(EffectListAdapter.this));
                        }
                        return super.onError(error);
                    }

                    @Override
                    public void onSuccess(@NonNull EffectDetail.EffectSource effectSource) {
                        // Only the URL is copied into the existing source. The same item is then
                        // downloaded, so it becomes the tag that the download callbacks read.
                        effect.effectSource.footageUrl = effectSource.footageUrl;
                        startDownload(effect);
                    }
                };
                // The source is requested from /intime/resource/<id> with a 10-second cache
                // config.
                apiClient.engine.get(CacheConfig.create(10, TimeUnit.SECONDS, true),
                        apiClient.generateAPIUrl("/intime/resource/" + effect.id), null, sourceCallback);
            } else {
                startDownload(effect);
            }
        }
    }

    /**
     * There is at most one effect dialog at a time; showing a new one dismisses the previous one
     * first.
     */
    public FusionEffectDialog effectDialog;

    public final void showEffectDialog(final EffectDetail effectDetail, final Runnable action) {
        if (null != effectDialog) effectDialog.dismiss();
        // The same retouch-in-matte-session condition used by onItemClick and onBindItem. It is
        // passed to the dialog as its buy-scene flag.
        final boolean LBuyScene = effectDetail.touchRetouch && ((FragmentFusion) listListener).isMatteAvailable();
        effectDialog = new FusionEffectDialog(component, effectDetail, LBuyScene, new EffectDialogCallback(this, effectDetail, action), dialogListener);
        effectDialog.show();
    }

    /**
     * Queues the download only when none is already running for this footage hash, so repeated
     * calls do not duplicate it. This adapter is the listener, and the effect is the tag that
     * onStart, onTransfer and onEnd read back.
     */
    public final void startDownload(EffectDetail effect) {
        if (!downloader.getStateByName(effectDir.getAbsolutePath(), effect.footageHash, "").isDownloading()) {
            downloader.enqueueTask(effectDir.getAbsolutePath(), effect.footageHash, this, effect.effectSource.footageUrl, false, effect);
        }
    }
}
