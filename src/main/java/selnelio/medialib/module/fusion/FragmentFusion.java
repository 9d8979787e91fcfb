/*
 * Drives a screen that previews one media layer and a chosen effect fused over a background video,
 * rendered by a FusionEngine into a SurfaceContainer. During setup it requests effect categories
 * over HTTP and shows them as FragEffectList tab pages. It then builds the engine and adds a
 * BodyMatting fragment, with no container, that shares the same engine. The first fusion is
 * submitted only once engineReady is true and either an initial effect has been recorded or the
 * category list came back empty. If the preview surface is not available yet, the FusionTask waits
 * in pendingTasks and runs when onSurfaceAvailable fires. A switcher toggles the matte (cut) state
 * of the active layer, and the next button exports an mp4 whose progress callbacks are posted to
 * the UI.
 */
package selnelio.medialib.module.fusion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.DefaultInterface;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.R2;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.venus.encoder.IMakerClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import media.core.http.EffectCateClient;
import media.core.module.fusion.CutListener;
import media.core.module.fusion.CutSwitcherUpdate;
import media.core.module.fusion.EffectApplyTask;
import media.core.module.fusion.FusionEngine;
import media.core.module.fusion.FusionListener;
import media.core.module.fusion.FusionTask;
import media.core.module.fusion.ImageMatteTask;
import media.core.module.fusion.MakeCanceledTask;
import media.core.module.fusion.MakeCompletedTask;
import media.core.module.fusion.MakeExceptionTask;
import media.core.module.fusion.MakeProgressTask;
import media.core.module.fusion.MakeStartedTask;
import media.core.module.fusion.MatteCallback;
import media.core.module.fusion.MatteCompleteListener;
import media.core.module.fusion.RefreshTask;

import app.draft.DraftStore;
import base.android.kit.network.cache.CacheStrategies;
import base.android.kit.pager.PagerItemsAdapter;
import framework.core.lib.media.storage.EffectStorage;
import com.prilanor.android.utils.StringUtils;
import base.android.kit.video.clip.ClipInfo;
import base.android.kit.video.clip.ClipRange;
import base.android.kit.video.transcode.VideoTranscoder;
import com.prilanor.android.utils.DensityUtils;

import unnamed.CutToggleTask;

/**
 * Every FragEffectList page created by EffectPagerAdapter gets this fragment as its callback, and
 * the engine is built with this fragment as its listener.
 */
public class FragmentFusion extends MediaPagerBase implements FragEffectList.ListCallback, FusionEngine.Listener {

    public static final int NONE = 0;

    /**
     * Filled from the Componentization registry when the fragment is constructed; transient keeps
     * both APIs out of Java serialization.
     */
    @AutoWired
    public transient AlbumAPI albumApi = (AlbumAPI) Componentization.get(AlbumAPI.class);
    @AutoWired
    public transient ConfigAPI configApi = (ConfigAPI) Componentization.get(ConfigAPI.class);

    @BindView(R2.id.progressSeekBar)
    public SeekBar progressSeekBar;

    @BindView(R2.id.matteHint)
    public View matteHint;

    @BindView(R2.id.cl_fusion_switcher)
    public SuperConstraintLayout clFusionSwitcher;

    @BindView(R2.id.tv_cut_switcher)
    public TextView tvCutSwitcher;

    @BindView(R2.id.tv_cut_switcher_desc)
    public TextView tvCutSwitcherDesc;

    @BindView(4277)
    public SurfaceContainer surfaceContainer;

    /**
     * Replaced by the fusion_bg_type argument in onPreLoad, then passed both to the FusionEngine
     * and to every FragEffectList page.
     */
    public int bgType = 0;
    /**
     * Used as the preview container's aspect and surface ratio; a value above 1 requests landscape
     * effect categories, anything else requests portrait.
     */
    public float bgVideoRatio = 1.0f;

    /**
     * Guards touch forwarding, canMatte, export and suspend, and is one of the conditions
     * submitWhenReady waits for.
     */
    public boolean engineReady;
    public FusionEngine fusionEngine;
    public ValueAnimator switchAnimator;

    /**
     * Set when the category request returns an empty list, so submitWhenReady can go ahead without
     * any selected effect.
     */
    public boolean noEffects;
    /**
     * Together with selectedEffect, this is written once by onEffectSelected for the first loaded
     * effect, and only while both are still unset.
     */
    public String selectedCateId = "";
    public EffectDetail selectedEffect;

    // 在surfaceAvailable触发之前，有可能已经取到数据，此时任务先入队，待surface就位后再执行。
    public boolean pendingStart;
    public boolean layersLoaded;
    /**
     * Becomes true only after the queued tasks are drained in onSurfaceAvailable; from then on
     * submitFusion runs tasks at once instead of queueing them.
     */
    public boolean surfaceReady = false;

    public BodyMatting matting;
    public MetaData bgVideo;
    public MediaFile firstLayer;
    public EffectPagerAdapter effectAdapter;

    /**
     * Holds FusionTasks submitted before the surface exists; they are polled in FIFO order and run
     * on surface arrival.
     */
    public final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();

    public File exportDir;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_fusion;
    }

    @BindView(R2.id.effect_vp)
    public ViewPager effectVp;

    /**
     * Runs before the views are set up, so the arguments read here are in place for onSetupView.
     */
    @Override
    public void onPreLoad(@NonNull Context context) {
        super.onPreLoad(context);

        lock(500);
        // Floors the limit at 30000: a configured 15000 gives 30000, and 60000 stays 60000.
        maxDuration = Math.max(30000, getConfig().getVideoImportMaxTime());
        bgVideo = getArgument("fusion_bg_video");
        // Falls back to the background video's own ratio when no explicit ratio is passed; bgVideo
        // is dereferenced here, so the fusion_bg_video argument must be present.
        bgVideoRatio = getArgument("fusion_bg_video_ratio", bgVideo.ratio);
        firstLayer = getArgument("fusion_first_layer");
        bgType = getArgument("fusion_bg_type", bgType);
    }

    /**
     * This initializer runs at construction, and onPreLoad overwrites the value before the engine
     * is built.
     */
    public int maxDuration = 3000;

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        exportDir = EffectStorage.get().getDir("fusionEncode");

        btnNext.setText(R.string.media_action_next);
        btnNext.setBackgroundResource(R.drawable.selector_next_btn_bg);
        // The cast assumes btnNext sits inside a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnNext.getLayoutParams();
        lp.rightMargin = DensityUtils.dp2px(getTheActivity(), 14);
        btnNext.setLayoutParams(lp);

        // setup the preview container.
        surfaceContainer.setAspectRatio(bgVideoRatio);
        surfaceContainer.setSurfaceRatio(bgVideoRatio);

        // Returns true for every event, so touches are consumed even before the engine is ready;
        // they are just not forwarded then.
        surfaceContainer.getPanel().setTouchListener(new PanelView.TouchListener() {
            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                if (engineReady) {
                    fusionEngine.engine.doTouchEvent(event);
                }
                return true;
            }
        });

        PagerSlidingTabStrip tabStrip = findViewById(R.id.pst_tabs);
        // The guide is shown only on first entry and the mark is stored right away. On later
        // entries a loading overlay covers the screen until the categories arrive or fail, or
        // until submission.
        if (!DraftStore.hasMark("show_fusion_guide")) {
            llGuide.setVisibility(View.VISIBLE);
            DraftStore.mark("show_fusion_guide");
        } else {
            showForceLoading("");
            llGuide.setVisibility(View.GONE);
        }

        effectAdapter = new EffectPagerAdapter();
        effectVp.setAdapter(effectAdapter);
        tabStrip.setViewPager(effectVp);

        // The request parameter below resolves to the same value: landscape only when bgVideoRatio
        // is above 1.
        String orientation = bgVideoRatio > 1 ? "landscape" : "portrait";
        HttpClientBase clientApi = new EffectCateClient(this);
        HttpClientBase.ArrayCallback<EffectCate> callback = new HttpClientBase.ArrayCallback<EffectCate>() {
            @Override
            public void onSuccess(@NonNull List<EffectCate> itemArray, @Nullable String rawData) {
                // With no categories there is no first effect to wait for, so the flag lets
                // submitWhenReady submit the first layer with an empty effect path and ids.
                if (itemArray.size() == 0) {
                    hideLoading();
                    noEffects = true;
                    submitWhenReady();
                    return;
                }

                // Tab titles come from the category names, and each page is built from the
                // matching EffectCate in the same order.
                List<String> ids = new ArrayList<>(itemArray.size());
                for (EffectCate i : itemArray) {
                    ids.add(i.name);
                }

                effectAdapter.addItems(ids, itemArray);
            }

            @Override
            public boolean onError(ClientError error) {
                hideLoading();
                return super.onError(error);
            }
        };
        HashMap<String, String> params = new HashMap<>(2);
        params.put("orientation", !"landscape".equals(orientation) ? "portrait" : "landscape");
        // Uses a 10-second cache strategy for the category list.
        clientApi.engine.get(CacheStrategies.of(10, TimeUnit.SECONDS, true),
                clientApi.generateAPIUrl("/intime/categories"), params, callback);

        progressSeekBar.setEnabled(true);
        progressSeekBar.setOnSeekBarChangeListener(new DefaultInterface.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(@NonNull SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                // Only user drags seek, so progress set from code does not feed back into the
                // engine; the release below seeks once more to the final position.
                if (fromUser) {
                    fusionEngine.engine.seekTo(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                fusionEngine.engine.seekTo(seekBar.getProgress());
            }
        });
        // Integer division turns the limit into whole thousands, so 30000 is passed as 30.
        fusionEngine = new FusionEngine(getTheActivity(), getHandler(), bgType, bgVideo.uri, this, maxDuration / 1000);
        // The matting helper shares this engine, and its cut-state, matte-complete and
        // effect-lookup listeners all point back at this fragment.
        BodyMatting bodyMatting = new BodyMatting();
        bodyMatting.bgVideo = bgVideo;
        bodyMatting.fusionEngine = fusionEngine;
        bodyMatting.cutStateListener = new FusionListener(this);
        bodyMatting.matteListener = new CutListener(this);
        bodyMatting.effectFinder = new MatteCompleteListener(this);
        matting = bodyMatting;
        // The synchronous commit attaches the fragment before this method returns, and allowing
        // state loss lets it run even after state is saved.
        getTheFragmentManager().beginTransaction()
                .add(bodyMatting, BodyMatting.class.getName())
                .commitNowAllowingStateLoss();
    }

    /**
     * Returns the cate of the first page whose cate is set, or null when no page has one or there
     * are no pages.
     */
    public final EffectCate findSelectedCate() {
        EffectCate selectedCate = null;
        int size = effectAdapter.getItems().size();
        for (int i = 0; i < size; i++) {
            FragEffectList list = (FragEffectList) effectAdapter.getItem(i);
            if (list.cate != null) {
                selectedCate = list.cate;
                break;
            }
        }
        return selectedCate;
    }

    /**
     * Searches only pages whose RecyclerView and adapter already exist and stops at the first id
     * match. It writes that item's index within its own page into position, so the returned object
     * is changed; it returns null when nothing matches.
     */
    public final EffectDetail findEffectDetail(@NonNull String effectId) {
        EffectDetail effectDetail = null;
        int size = effectAdapter.getItems().size();
        for (int i = 0; i < size; i++) {
            FragEffectList list = (FragEffectList) effectAdapter.getItem(i);
            if (list.recyclerView != null && list.adapter != null) {
                List<EffectDetail> details = list.adapter.getItems(false);
                int detailSize = details.size();
                for (int ii = 0; ii < detailSize; ii++) {
                    EffectDetail e = details.get(ii);
                    if (e.id.equals(effectId)) {
                        effectDetail = e;
                        effectDetail.position = ii;
                        break;
                    }
                }
            }

            if (effectDetail != null) {
                break;
            }
        }

        return effectDetail;
    }

    /**
     * Matting is offered only once the engine is ready and the active layer is a video layer.
     */
    public boolean canMatte() {
        if (!engineReady) return false;
        return fusionEngine.isVideoLayer();
    }

    /**
     * A failed layer creation is only logged, but the effect lists are refreshed in both cases.
     */
    public void onLayerCreated(boolean result, String cateId, String effectId) {
        if (!result) {
            logcat.d("创建图层失败");
        } else {
            selectEffectInCate(cateId, effectId);
        }
        effectAdapter.refreshEffectLists();
    }

    /**
     * The true branch only records the first loaded effect for deferred submission. The false
     * branch applies a user-picked effect, but only when a layer exists, the effect path is valid
     * and both ids are non-empty.
     */
    public void onEffectSelected(boolean result, @NonNull String cateId, @NonNull EffectDetail effect) {
        if (result) {
            // 首次加载的模板：记录选中的分类与模板，待引擎就绪后再提交
            if (effect.isFirstEffect && TextUtils.isEmpty(selectedCateId) && selectedEffect == null) {
                effect.isFirstEffect = false;
                selectedCateId = cateId;
                selectedEffect = effect;
                submitWhenReady();
            }
        } else {
            if (fusionEngine.getLayerCount() <= 0) {
                showToast("请先添加素材");
                return;
            }

            if (StringUtils.isValidPath(effect.effectPath) && !TextUtils.isEmpty(cateId) && !TextUtils.isEmpty(effect.id)) {
                showLoading("");
                lock(2000);
                fusionEngine.engine.setFusionEffect(effect.effectPath, cateId, effect.id, null);
                selectEffectInCate(cateId, effect.id);
            }
        }
    }

    /**
     * Pages whose category id matches get an EffectApplyTask posted to their RecyclerView, so it
     * runs after pending layout. Every other page has its check cleared, which leaves at most the
     * matching category marked.
     */
    public final void selectEffectInCate(String cateId, String effectId) {
        List<KeyValuePair<String, EffectCate>> list = effectAdapter.getItems();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).value.id.equals(cateId)) {
                FragEffectList effectList = (FragEffectList) effectAdapter.getItem(i);
                // Assumes the matching page's RecyclerView already exists, unlike the other
                // branch, which null-checks its adapter.
                effectList.recyclerView.post(new EffectApplyTask(effectList, effectId));
            } else {
                FragEffectList effectList = (FragEffectList) effectAdapter.getItem(i);
                if (effectList.adapter != null) {
                    effectList.adapter.clearCheck();
                }
            }
        }
    }

    /**
     * For example, with the engine ready and noEffects true, the first layer is submitted with an
     * empty path, cate id and effect id. A first layer whose type is neither 1 nor 2 is never
     * submitted.
     */
    public final void submitWhenReady() {
        if (engineReady && (noEffects || (!TextUtils.isEmpty(selectedCateId) && selectedEffect != null))) {
            hideLoading();
            if (firstLayer.getType() == 1 || firstLayer.getType() == 2) {
                submitFusion(firstLayer, selectedEffect != null ? selectedEffect.effectPath : "", selectedCateId, selectedEffect != null ? selectedEffect.id : "");
            }
        }
    }

    /**
     * Passes whether the file is of type 2 and whether it is already matted; the task either runs
     * now or waits for the surface.
     */
    public final void submitFusion(MediaFile file, String effectPath, String cateId, String effectId) {
        FusionTask task = new FusionTask(this, file.getType() == 2,
                file.getUri(), effectPath, cateId, effectId, file.isMatted());
        if (surfaceReady) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }

    /**
     * Without an active layer, the switcher is hidden and nothing else happens.
     */
    @OnClick(required = "checkLightClick", value = R2.id.cl_fusion_switcher)
    public void toggleMatte() {
        if (fusionEngine.engine.getActivatedLayer() == null) {
            updateMatteHint(false);
            return;
        }
        // Tapping on a video layer stores the hint flag for good, so updateMatteHint will not show
        // the bouncing hint again, even when video matting turns out to be unsupported.
        if (fusionEngine.isVideoLayer()) {
            hideView(R.id.ivMatteHint);
            DraftStore.put("fusion_matte_hint", Boolean.TRUE);
            if (!configApi.getConfig().isSupportSegmentVideoInTime()) {
                showToast("暂不支持视频抠像");
                return;
            }
        }
        // The check is by uri suffix, so any layer uri ending in gif is refused.
        if (fusionEngine.getLayerUri().endsWith("gif")) {
            showToast("gif图不支持抠像");
            return;
        }
        BodyMatting bodyMatting = matting;
        int state = fusionEngine.getCutState();
        Cancelable.Flow flow = new Cancelable.Flow();
        // Cut state 0 starts a new matte. It needs both an effect id and a layer uri, and the
        // effect must allow touch retouch; otherwise the tap does nothing.
        if (state == 0) {
            String effectId = bodyMatting.fusionEngine.getEffectId();
            String layerUri = bodyMatting.fusionEngine.getLayerUri();
            if (!TextUtils.isEmpty(effectId) && !TextUtils.isEmpty(layerUri)) {
                EffectDetail detail = bodyMatting.effectFinder.invoke(effectId);
                if (detail != null && detail.touchRetouch) {
                    bodyMatting.getMattingDialog().setMediaUri(layerUri);
                    bodyMatting.getMattingDialog().setCommonListener(new MatteCallback(bodyMatting, flow));
                    if (bodyMatting.fusionEngine.isVideoLayer()) {
                        Cancelable.Flow videoFlow = new Cancelable.Flow();
                        // Matte state 1 mattes from scratch, 2 only shows a toast, and 3 reuses a
                        // cached matte file.
                        int matteState = bodyMatting.getMatteCache().getMatteState(layerUri);
                        if (matteState == 1) {
                            Function1<String, Unit> videoMatte = new BodyMatting$videoMatte$matting$1(bodyMatting, videoFlow, layerUri);
                            bodyMatting.getMattingDialog().show(true, true, new BodyMatting$videoMatte$1(bodyMatting));
                            ClipInfo clip = new ClipInfo("", layerUri);
                            // The range is built from 0 and the shorter of the background and clip
                            // durations, and crop and output keep the clip's own size.
                            clip.range = new ClipRange(0, Math.min(bodyMatting.bgVideo.duration, clip.metaData.duration), 1, true);
                            clip.setCropSize(clip.metaData.width, clip.metaData.height);
                            clip.setOutputSize(clip.metaData.width, clip.metaData.height);
                            // 素材时长不超过背景视频时直接抠像，否则先截取再抠像
                            if (clip.metaData.duration <= bodyMatting.bgVideo.duration) {
                                videoMatte.invoke(layerUri);
                            } else {
                                ((VideoTranscoder) bodyMatting.transcoder.getValue())
                                        .transcode(EffectStorage.createFilePath("temp", "mp4"), clip, true,
                                                new BodyMatting$videoMatte$2(bodyMatting, videoMatte));
                            }
                        } else if (matteState == 2) {
                            bodyMatting.showToast("视频已抠像");
                        } else if (matteState == 3) {
                            MatteFile file = bodyMatting.getMatteCache().getMatte(layerUri);
                            if (file != null) {
                                bodyMatting.fusionEngine.engine.updateVideoLayer(file.path, -1, true, true);
                                bodyMatting.matteListener.onComplete(Boolean.TRUE);
                                bodyMatting.getMatteCache().markUsed(file.path);
                            }
                        }
                        // Composes the per-branch flow into the one handed to the dialog's
                        // MatteCallback.
                        flow.compose(videoFlow);
                    } else if (bodyMatting.fusionEngine.isImageLayer()) {
                        Cancelable.Flow imageFlow = new Cancelable.Flow();
                        Function0<Cancelable> submitCutBody = new BodyMatting$imageMatte$submitCutBody$1(bodyMatting, layerUri,
                                detail, imageFlow);
                        int matteState = bodyMatting.getMatteCache().getMatteState(layerUri);
                        // For images, state 1 submits a cut, state 2 is only logged, and state 3
                        // reuses the cached file. A cached entry with an empty path is
                        // resubmitted.
                        if (matteState == 1) {
                            submitCutBody.invoke();
                        } else if (matteState == 2) {
                            bodyMatting.logcat.d("state error! cannot show this view when layer init.");
                        } else if (matteState == 3) {
                            MatteFile file = bodyMatting.getMatteCache().getMatte(layerUri);
                            if (file != null) {
                                if (TextUtils.isEmpty(file.path)) {
                                    submitCutBody.invoke();
                                } else {
                                    bodyMatting.fusionEngine.engine.setImageMatte(file.path);
                                    // The ImageMatteTask is queued through syncTask right after
                                    // the matte path is set, and it is given submitCutBody.
                                    bodyMatting.fusionEngine.engine.syncTask(new ImageMatteTask(bodyMatting, submitCutBody));
                                    bodyMatting.matteListener.onComplete(Boolean.TRUE);
                                    bodyMatting.getMatteCache().markUsed(file.path);
                                }
                            }
                        }
                        flow.compose(imageFlow);
                    }
                }
            }
        } else if (state == 1) {
            if (bodyMatting.fusionEngine.isImageLayer()) {
                CutToggleTask task = new CutToggleTask(0, bodyMatting);
                // For image layers the flag is set before syncTask queues the CutToggleTask.
                bodyMatting.fusionEngine.engine.setUseCut(true);
                bodyMatting.fusionEngine.engine.syncTask(task);
            } else if (bodyMatting.fusionEngine.isVideoLayer()) {
                bodyMatting.fusionEngine.engine.updateVideoLayer(null, -1, true, true);
                bodyMatting.cutStateListener.onComplete(2);
            }
            bodyMatting.matteListener.onComplete(Boolean.TRUE);
        } else if (state == 2) {
            if (bodyMatting.fusionEngine.isImageLayer()) {
                CutToggleTask task = new CutToggleTask(1, bodyMatting);
                bodyMatting.fusionEngine.engine.setUseCut(false);
                bodyMatting.fusionEngine.engine.syncTask(task);
            } else if (bodyMatting.fusionEngine.isVideoLayer()) {
                bodyMatting.fusionEngine.engine.updateVideoLayer(null, -1, false, true);
                bodyMatting.cutStateListener.onComplete(1);
            }
            bodyMatting.matteListener.onComplete(Boolean.FALSE);
        }
    }

    /**
     * When visible, a one-shot surface listener is installed before prepare. When hidden, the
     * engine is suspended if ready and the progress dialog is closed.
     */
    @Override
    public void onVisibilityChanged(boolean visible, boolean fromUser) {
        super.onVisibilityChanged(visible, fromUser);
        if (visible) {
            surfaceContainer.surfaceListener = new SurfaceContainer.SurfaceListener() {
                @Override
                public void onSurfaceAvailable(@NonNull View container, @NonNull final Surface surface, int width, int height) {
                    // The surface is read back from the container rather than taken from the
                    // callback argument; any existing render surface is suspended before the new
                    // one is set.
                    Surface previewSurface = surfaceContainer.getSurface();
                    if (fusionEngine.engine.hasRenderSurface()) {
                        fusionEngine.engine.suspend();
                    }
                    fusionEngine.engine.setPreviewSurface(previewSurface);

                    // do surface available tasks
                    Runnable task;
                    while ((task = pendingTasks.poll()) != null) task.run();
                    // The listener removes itself, and surfaceReady is set only after the queue is
                    // drained.
                    surfaceContainer.surfaceListener = null;
                    surfaceReady = true;
                }
            };
            surfaceContainer.prepare();
        } else {
            if (engineReady) {
                fusionEngine.engine.suspend();
            }
            getProgressDialog().dismiss();
        }
    }

    @Override
    public void onNextPressed() {
        if (!engineReady) return;
        // The current-time suffix gives each export its own file name; progress and results come
        // back through FusionMakerClient.
        fusionEngine.engine.export(new FusionMakerClient(), exportDir.getAbsolutePath() + "/fusion_" + System.currentTimeMillis() + ".mp4");
    }

    @Override
    public void onPerformExit(boolean manual) {
        super.onPerformExit(manual);
        // The destroyed flag makes engine teardown run only once, even if exit is performed again.
        if (fusionEngine != null && !fusionEngine.destroyed) {
            fusionEngine.destroyed = true;
            fusionEngine.engine.destroy();
        }
    }

    /**
     * Hiding also stops the hint animation. Showing starts the hint only for a video layer, when
     * video matting is supported and the hint flag is not yet stored.
     */
    public final void updateMatteHint(boolean isVisible) {
        clFusionSwitcher.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            boolean isSupportVideo = configApi.getConfig().isSupportSegmentVideoInTime();
            boolean isFirstUsed = !DraftStore.get("fusion_matte_hint", Boolean.class);
            if (fusionEngine.isVideoLayer() && isSupportVideo && isFirstUsed) {
                matteHint.setVisibility(View.VISIBLE);
                // Moves the hint 20 pixels down and back, 500 ms each way, repeating until
                // updateMatteHint(false) clears it.
                Animation animRight = new TranslateAnimation(0, 0, 0, 20);
                animRight.setInterpolator(new AccelerateInterpolator());
                animRight.setDuration(500);
                animRight.setRepeatMode(Animation.REVERSE);
                animRight.setRepeatCount(Animation.INFINITE);
                matteHint.startAnimation(animRight);
            }
        } else {
            matteHint.clearAnimation();
            matteHint.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the cut state read in onCutStateUpdate; 2 is drawn as open.
     */
    public int cutState = 0;

    /**
     * Hides the switcher when the engine is inactive, there are no layers, or the effect does not
     * allow touch retouch. Otherwise the knob is snapped with no animation: when open, the knob
     * bias is 1 and the description bias is 0, with colours swapped.
     */
    public final void onCutStateUpdate(@NonNull EffectDetail effectDetail) {
        if (fusionEngine.inactive || fusionEngine.getLayerCount() == 0 || !effectDetail.touchRetouch) {
            updateMatteHint(false);
            return;
        }

        cutState = fusionEngine.getCutState();
        boolean isOpen = cutState == 2;

        updateMatteHint(true);

        ConstraintLayout.LayoutParams swParam = (ConstraintLayout.LayoutParams) tvCutSwitcher.getLayoutParams();
        ConstraintLayout.LayoutParams swDesParam = (ConstraintLayout.LayoutParams) tvCutSwitcherDesc.getLayoutParams();

        if (isOpen) {
            tvCutSwitcher.setText("开");
            tvCutSwitcher.setTextColor(0xFF1E2022);
            ((GradientDrawable) tvCutSwitcher.getBackground()).setColor(0xFFFFFFFF);
            swParam.horizontalBias = 1.0f;
            swDesParam.horizontalBias = 0.0f;
        } else {
            tvCutSwitcher.setText("关");
            tvCutSwitcher.setTextColor(0xFFFFFFFF);
            ((GradientDrawable) tvCutSwitcher.getBackground()).setColor(0xFF1E2022);
            swParam.horizontalBias = 0.0f;
            swDesParam.horizontalBias = 1.0f;
        }

        // Reassigning the params triggers a relayout so the new biases take effect.
        tvCutSwitcher.setLayoutParams(swParam);
        tvCutSwitcherDesc.setLayoutParams(swDesParam);
    }

    /**
     * The switcher is re-coloured at once, then the knob bias is animated from its current value
     * to 1 (open) or 0 (closed). Any running animation is cancelled first.
     */
    public final void animateCutSwitcher(boolean isOpen) {
        if (switchAnimator != null && switchAnimator.isRunning()) {
            switchAnimator.cancel();
        }

        if (isOpen) {
            tvCutSwitcher.setText("开");
            tvCutSwitcher.setTextColor(0xFF1E2022);
            ((GradientDrawable) tvCutSwitcher.getBackground()).setColor(0xFFFFFFFF);
        } else {
            tvCutSwitcher.setText("关");
            tvCutSwitcher.setTextColor(0xFFFFFFFF);
            ((GradientDrawable) tvCutSwitcher.getBackground()).setColor(0xFF1E2022);
        }

        final ConstraintLayout.LayoutParams swParam = (ConstraintLayout.LayoutParams) tvCutSwitcher.getLayoutParams();
        final ConstraintLayout.LayoutParams swDesParam = (ConstraintLayout.LayoutParams) tvCutSwitcherDesc.getLayoutParams();

        final int speed = 160;
        // Duration scales with the remaining distance: from bias 0.25 to open gives 0.75 × 160 =
        // 120 ms, a full move gives 160 ms, and a knob already at its target gives 0.
        float progress = Math.abs(swParam.horizontalBias - ((isOpen) ? 1 : 0));

        switchAnimator = ValueAnimator.ofFloat(swParam.horizontalBias, (isOpen) ? 1.0f : 0.0f);
        switchAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Listeners are removed when the animation ends; each call creates a new animator
                // and adds its own listeners again.
                switchAnimator.removeAllListeners();
                switchAnimator.removeAllUpdateListeners();
            }
        });
        // Both parameter objects are handed to CutSwitcherUpdate, which receives the animated bias
        // values.
        switchAnimator.addUpdateListener(new CutSwitcherUpdate(this, swParam, swDesParam));
        switchAnimator.setDuration((long) (progress * speed));
        switchAnimator.setInterpolator(new LinearInterpolator());
        switchAnimator.start();
    }

    /**
     * Builds one FragEffectList page per category. isSaveInstance returns true for every position.
     */
    public class EffectPagerAdapter extends PagerItemsAdapter {

        public EffectPagerAdapter() {
            super(getTheFragmentManager());
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getTheFragmentManager();
        }

        @Override
        public boolean isSaveInstance(int position) {
            return true;
        }

        @Override
        public Fragment onCreate(int position, Serializable value) {
            // Each page receives its category under the id argument, along with its index, bgType
            // and this fragment as callback.
            EffectCate cate = (EffectCate) value;
            FragEffectList list = new FragEffectList();
            list.putArgument("id", cate);
            list.pageIndex = position;
            list.bgType = bgType;
            list.callback = FragmentFusion.this;
            return list;
        }

        /**
         * Posts a RefreshTask only to pages whose RecyclerView exists; pages without a view are
         * skipped.
         */
        public void refreshEffectLists() {
            for (int i = 0; i < getCount(); i++) {
                FragEffectList list = (FragEffectList) getItem(i);
                if (list.recyclerView != null) {
                    list.recyclerView.post(new RefreshTask(list));
                }
            }
        }
    }

    @BindView(4137)
    public LinearLayout llGuide;

    @BindView(4181)
    public CheckImageView civPlay;

    /**
     * Every export callback is forwarded through postUI as a task object; makeException does not
     * pass the exception on.
     */
    public class FusionMakerClient implements IMakerClient {

        @Override
        public void makeStarted() {
            postUI(new MakeStartedTask(this));
        }

        @Override
        public void makeProgress(final double progress) {
            postUI(new MakeProgressTask(this, progress));
        }

        @Override
        public void makeCompleted(final String videoPath) {
            postUI(new MakeCompletedTask(this, videoPath));
        }

        @Override
        public void makeException(Exception e) {
            postUI(new MakeExceptionTask(this));
        }

        @Override
        public void makeCanceled() {
            postUI(new MakeCanceledTask(this));
        }

    }
}
