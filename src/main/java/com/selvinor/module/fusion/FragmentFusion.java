/*
 * Composites a foreground layer onto a background video, lets the user choose effects from
 * category tabs, toggles body matting on the active layer, and exports the result to an mp4.
 * onPreload reads the background and first-layer arguments. onSetupView builds the touch panel,
 * requests effect categories over HTTP, wires the seek bar, and creates the VideoFusionBridge
 * along with a headless BodyMatting fragment. The first layer is placed only once isEngineReady is
 * true and either no categories came back or a first effect has loaded. Its placement task waits
 * in pendingTasks until onSurfaceAvailable hands the preview surface to the engine. Export
 * progress comes back through ExportMakerClient, which posts each event to the UI thread.
 */
package com.selvinor.module.fusion;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.DefaultInterface;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.mediakits.entity.MetaData;
import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.venus.encoder.IMakerClient;

import app.cache.MediaFileManager;
import app.dialog.PreferenceStore;
import app.file.util.FileUtils;
import app.dialog.BaseDialog;
import app.media.slice.MediaSlice;
import app.media.slice.CropInfo;
import app.http.core.CacheConfig;
import app.pager2.BaseFragmentPagerAdapter;
import com.prilanor.android.utils.ViewUtils;
import app.fusion.BodyMattingStatusListener;
import app.fusion.CompositionFailedRunnable;
import app.fusion.BodyMattingCompleteRunnable4;
import app.fusion.BodyMattingCompleteRunnable3;
import app.fusion.FusionBooleanCallback;
import app.fusion.FusionFailToastRunnable;
import app.fusion.FusionIntegerCallback;
import app.fusion.FusionProgressShowRunnable;
import app.fusion.BodyMattingCompleteRunnable2;
import app.fusion.LayoutBiasUpdater;
import app.dialog.DialogCallback;
import app.fusion.MattingActionListener;
import app.fusion.PathResolveInvokable;
import app.fusion.PendingMatteTask;
import app.fusion.ProgressUpdate;
import app.fusion.PublishTask;
import app.fusion.RemoveItemRunnable;
import app.fusion.VideoFusionBridge;
import app.fusion.VisibleItemsRefresher;
import app.fusion.http.FusionHttpClient;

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

/**
 * Implements FusionCallback and FragEffectList.Host so that the bridge and each effect page can
 * call back into this fragment, for example through onLayerCreated and onEffectLoaded.
 */
public class FragmentFusion extends MediaPagerBase implements VideoFusionBridge.FusionCallback, FragEffectList.Host {

    /**
     * Marked transient so it is left out of Java serialization of the fragment; the constructor
     * fills it with the service singleton.
     */
    @AutoWired
    public transient ConfigAPI configApi;

    @AutoWired
    public transient AlbumAPI albumApi;

    public static final int INITIAL_MODE = 0;

    @BindView(R2.id.vp_effect)    public ViewPager effectVp;
    @BindView(R2.id.sb_progress)  public SeekBar               progressSeekBar;
    @BindView(R2.id.spc_fusion)   public SurfaceContainer      surfaceContainer;
    @BindView(R2.id.tvCutSwitcher)   public TextView           tvCutSwitcher;
    @BindView(R2.id.tvCutSwitcherDesc)  public TextView        tvCutSwitcherDesc;
    @BindView(R2.id.ivMatteHint)        public ImageView       matteHint;
    @BindView(R2.id.llGuide)  public LinearLayout              llGuide;
    @BindView(R2.id.clFusionSwitcher)    public SuperConstraintLayout clFusionSwitcher;
    @BindView(R2.id.civPlay)  public CheckImageView            civPlay;

    /**
     * Comes from the "fusion_first_layer" argument. tryProcessFirstLayer places it only when
     * getType() is 1 or 2, and PendingMatteTask is told whether the type is 2.
     */
    public MediaFile               firstLayerFile;
    public MetaData                bgVideoMeta;
    public ValueAnimator           switchAnimator;
    public BodyMatting             bodyMatting;

    /**
     * Passed to the bridge and to every FragEffectList page as targetType; it defaults to 0 when
     * the argument is absent.
     */
    public int                     bgType = 0;
    /**
     * A value above 1 selects the "landscape" category query, and anything else selects
     * "portrait". For example, 1.78 gives landscape and 1.0 gives portrait. It also sets the
     * aspect ratio of both the surface and the panel.
     */
    public float                   bgVideoRatio = 1;
    public VideoFusionBridge       fusionController;
    public EffectDetail            currentEffect;
    public EffectListAdapter       effectAdapter;
    public String                  currentEffectId = "";
    /**
     * Holds first-layer placement tasks created before the preview surface exists.
     * onSurfaceAvailable drains it in insertion order.
     */
    public final Queue<Runnable>   pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Set to true only after the queued tasks have run, so runWhenSurfaceReady queues work until
     * that point and runs it directly afterwards.
     */
    public boolean isSurfaceReady = false;
    public boolean isEngineReady;
    /**
     * Set when the categories request returns an empty list, which lets tryProcessFirstLayer place
     * the first layer with no effect.
     */
    public boolean effectsEmpty;
    public File                    encodeDir;
    public boolean isMatteInit;
    public boolean isMatteRunning;

    /**
     * Caches fusionController.getCutMode() for updateCutSwitcher; a value of 2 gives the switch
     * its "open" look.
     */
    public int matteMode = 0;

    /**
     * Import limit in milliseconds. onPreload raises it to at least 30000, and the bridge receives
     * it divided by 1000. For example, a config value of 45000 passes 45, while 10000 becomes
     * 30000 and passes 30.
     */
    public int maxImportTime = 3000;

    /**
     * Returns false until the engine is ready and only then asks the bridge whether the active
     * layer is a video.
     */
    public boolean isMatteAvailable(){
        if (!isEngineReady) {
            return false;
        }
        return fusionController.isActivatedVideo();
    }

    /**
     * Assigns the service singletons here so that both API fields are set from construction
     * onward.
     */
    public FragmentFusion(){
        configApi = ConfigService.INSTANCE;
        albumApi = AlbumService.INSTANCE;
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_fusion;
    }

    /**
     * Does nothing until the engine is ready. Each export file in encodeDir is named with the
     * current millisecond time, so separate exports get distinct names. encodeDir is set in
     * onSetupView, so this relies on setup having run.
     */
    @Override
    public void onNextPressed() {
        if (isEngineReady) {
            fusionController.fusion.export(new ExportMakerClient(), encodeDir.getAbsolutePath() + "/fusion_" + System.currentTimeMillis() + ".mp4");
        }
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle bundle) {
        super.onPreload(context, bundle);
        lock(500);

        // Applies a floor of 30000 to the configured import time; larger configured values pass
        // through unchanged.
        maxImportTime = Math.max(30000, getConfig().getVideoImportMaxTime());
        bgVideoMeta = getArgument("fusion_bg_video");
        // Falls back to the metadata ratio. This dereferences bgVideoMeta, so the
        // "fusion_bg_video" argument must be present.
        bgVideoRatio =  getArgument("fusion_bg_video_ratio", bgVideoMeta.ratio);
        firstLayerFile = getArgument("fusion_first_layer");
        bgType = getArgument("fusion_bg_type", bgType);
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle state) {
        super.onSetupView(view, state);
        // Export output directory, later read by onNextPressed.
        encodeDir = MediaFileManager.getInstance().getDir("fusionEncode");

        btnActionBarNext.setText(R.string.next_step);
        btnActionBarNext.setBackgroundResource(R.drawable.selector_next_btn_bg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnActionBarNext.getLayoutParams();
        params.rightMargin = ViewUtils.dpToPx(getTheActivity(), 14);
        btnActionBarNext.setLayoutParams(params);

        surfaceContainer.setSurfaceRatio(bgVideoRatio);
        surfaceContainer.setPanelRatio(bgVideoRatio);
        // A full-panel item that consumes every touch by returning true, but forwards the touch to
        // the engine only when it is ready.
        surfaceContainer.getPanel().addItem(new PanelView.EmptyPanelItem() {
            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                if (isEngineReady) {
                    fusionController.fusion.doTouchEvent(event);
                }
                return true;
            }
        });

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.pst_tabs);
        // The guide is shown only on the first visit, and its key is written immediately. Later
        // visits skip the guide and show a forced loading screen instead, which hideLoading clears
        // when the request fails, when the list is empty, or when the first layer gets processed.
        if (!PreferenceStore.containsKey("show_fusion_guide")) {
            llGuide.setVisibility(View.VISIBLE);
            PreferenceStore.putTrue("show_fusion_guide");
        } else {
            if (getTheActivity() != null) {
                getTheActivity().showForceLoading("");
            }
            llGuide.setVisibility(View.GONE);
        }

        effectAdapter = new EffectListAdapter();
        effectVp.setAdapter(effectAdapter);

        tabs.setViewPager(effectVp);

        // The ternary in the query maps this string back to the same two values, so the request
        // sends "landscape" exactly when bgVideoRatio > 1.
        final String orientation = bgVideoRatio > 1 ? "landscape": "portrait";
        HttpClientBase client = new FusionHttpClient(this);
        HttpClientBase.ArrayCallback<EffectCate> callback = new HttpClientBase.ArrayCallback<EffectCate>() {

            @Override
            public boolean onError(ClientError error) {
                // Clears the loading screen so that a failed request does not leave the screen
                // blocked.
                hideLoading();
                return super.onError(error);
            }

            @Override
            public void onSuccess(@NonNull List<EffectCate> cates, @Nullable String extra) {
                // With no categories there is no first effect to wait for, so this branch marks
                // effectsEmpty and tries to place the first layer straight away.
                if (cates.size() == 0) {
                    hideLoading();
                    effectsEmpty = true;
                    tryProcessFirstLayer();
                    return;
                }
                // The tab titles are the category names, in the same order as cates, so tab i
                // shows page i.
                List<String> titles = new ArrayList<>(cates.size());
                for (EffectCate cate : cates) {
                    titles.add(cate.name);
                }
                // Loading is not hidden here. It stays until a first effect reaches onEffectLoaded
                // and tryProcessFirstLayer succeeds.
                effectAdapter.setItems(titles, cates);
            }
        };
        HashMap<String, String> query = new HashMap<>(2);
        query.put("orientation", !"landscape".equals(orientation) ? "portrait" : "landscape");
        // Requests the categories with a CacheConfig of ten seconds, passing the orientation
        // query.
        client.engine.get(CacheConfig.create(10, TimeUnit.SECONDS, true), client.generateAPIUrl("/intime/categories"), query, callback);

        progressSeekBar.setEnabled(true);
        progressSeekBar.setOnSeekBarChangeListener(new DefaultInterface.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);

                // Seeks only for user drags, which stops programmatic progress updates from
                // seeking back into the engine. The progress value is used as the seek position
                // unchanged.
                if (fromUser) {
                    fusionController.fusion.seekTo(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                // Seeks once more to the final position when the drag ends.
                fusionController.fusion.seekTo((long) seekBar.getProgress());
            }
        });

        // Created after the panel and the seek bar have been wired, but their listeners
        // dereference fusionController, which is assigned here.
        fusionController =  new VideoFusionBridge(getTheActivity(), getHandler(), bgType, bgVideoMeta.uri, this, maxImportTime / 1000);
        FragmentTransaction transaction = getTheFragmentManager().beginTransaction();
        BodyMatting matting = new BodyMatting();
        matting.setMetaData(bgVideoMeta);
        matting.setMattingView(fusionController);
        matting.setProgressCallback(new FusionIntegerCallback(this));
        matting.setResultCallback(new FusionBooleanCallback(this));
        matting.setEffectDetailLoader(new PathResolveInvokable(this));
        bodyMatting = matting;
        // commitNowAllowingStateLoss attaches BodyMatting synchronously, so bodyMatting is
        // attached by the time onSetupView returns and toggleMatte uses it. The callbacks set
        // above route matting progress, results and effect lookups back to this fragment.
        transaction.add(matting, BodyMatting.class.getName()).commitNowAllowingStateLoss();
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean first) {
        super.onVisibilityChanged(visible, first);
        if (visible) {
            // Installs a one-shot listener, then resets the container so that a surface is
            // delivered to it.
            surfaceContainer.listener = new SurfaceContainer.SurfaceListener() {
                @Override
                public void onSurfaceAvailable(@NonNull View target, @NonNull Surface surface, int w, int h) {
                    VideoFusionBridge controller = fusionController;
                    Surface previewSurface = surfaceContainer.getSurface();
                    // If the engine already renders to a surface, it is suspended before the new
                    // preview surface is set.
                    if (controller.fusion.hasRenderSurface()) {
                        controller.fusion.suspend();
                    }
                    controller.fusion.setPreviewSurface(previewSurface);
                    Runnable task;
                    // Runs every task queued by runWhenSurfaceReady, now that a surface exists.
                    while ((task = pendingTasks.poll()) != null) {
                        task.run();
                    }
                    // Clearing the listener makes this block run once per visible transition.
                    surfaceContainer.listener = null;
                    isSurfaceReady = true;
                }
            };
            surfaceContainer.reset();
        } else {
            // When the fragment is hidden, the engine is suspended only if it is ready, and any
            // progress dialog is dismissed.
            if (isEngineReady) {
                fusionController.fusion.suspend();
            }
            getProgressDialog().dismiss();
        }
    }

    @Override
    public void onPerformExit(boolean backOrForth) {
        super.onPerformExit(backOrForth);
        // The destroyed flag ensures the engine is destroyed at most once, even if the exit path
        // runs again.
        if (null != fusionController && !fusionController.destroyed) {
            fusionController.destroyed = true;
            fusionController.fusion.destroy();
        }
    }

    // 图层创建结果回调
    public void onLayerCreated(boolean success, @NonNull String key, @NonNull String effectId) {
        // On success, the new layer's category and effect are marked as selected in the lists. In
        // both cases, the visible items of every page are refreshed afterwards.
        if (!success) {
            logcat.log(LoggerLevel.ERROR, "创建图层失败");
        } else {
            notifyEffectSelected(key, effectId);
        }
        effectAdapter.refreshEffectLists();
    }

    public void onEffectLoaded(boolean firstLayer, @NonNull String cateId, @NonNull EffectDetail effect) {
        // In the first-layer path, only the first effect flagged isFirstEffect while no effect is
        // current becomes the initial effect. Clearing the flag stops it being adopted again, and
        // later first-layer calls return without any change.
        if (firstLayer) {
            if (effect.isFirstEffect && TextUtils.isEmpty(currentEffectId) && currentEffect == null) {
                effect.isFirstEffect = false;
                currentEffectId = cateId;
                currentEffect = effect;
                tryProcessFirstLayer();
            }
            return;
        }
        // An effect needs an existing layer, so with none the user gets a hint toast instead.
        if (fusionController.getLayerCount() <=0) {
            showToast(getString(R.string.clip_tips_add_source));
        } else {
            // Silently ignores effects whose file is not on disk or whose category or effect id is
            // empty.
            if (!FileUtils.pathExists(effect.effectPath) || TextUtils.isEmpty(cateId) || TextUtils.isEmpty(effect.id)) {
                return;
            }
            if (getTheActivity() != null) {
                getTheActivity().showLoading("");
            }
            lock(2000);
            // Applies the effect with a null final argument. Selection is updated right away, and
            // onLayerCreated updates it again when the engine reports back.
            fusionController.fusion.setFusionEffect(effect.effectPath, cateId, effect.id, null);
            notifyEffectSelected(cateId, effect.id);
        }
    }

    public final void notifyEffectSelected(String targetCateId, String effectId) {
        // 更新列表选择
        List<KeyValuePair<String, Serializable>> items = effectAdapter.getItems();
        // Every adapter item is cast to EffectCate. The matching category's page removes effectId
        // through a post on its RecyclerView, so the removal runs after pending layout, and every
        // other page unchecks all items.
        int size = items.size();
        EffectCate value;
        FragEffectList fragEffectList;
        for (int i = 0; i < size; i++) {
            value = (EffectCate) items.get(i).value;
            if (value.id.equals(targetCateId)) {
                fragEffectList = (FragEffectList) effectAdapter.getItem(i);
                fragEffectList.recyclerView.post(new RemoveItemRunnable(fragEffectList, effectId));
            } else {
                fragEffectList = (FragEffectList) effectAdapter.getItem(i);
                if (fragEffectList.adapter != null) {
                    fragEffectList.adapter.uncheckAll();
                }
            }
        }

    }

    public final void tryProcessFirstLayer() {
        // Example: the engine is ready and the first effect has loaded, so both currentEffectId
        // and currentEffect are set and the check passes. With effectsEmpty, the check also
        // passes, and the task gets empty strings for the path and ids. Loading is hidden even
        // when the file type is neither 1 nor 2.
        if (isEngineReady && (effectsEmpty || (!TextUtils.isEmpty(currentEffectId) && currentEffect != null))) {
            hideLoading();
            if (firstLayerFile.getType() == 1
                    || firstLayerFile.getType() == 2) {
                runWhenSurfaceReady(firstLayerFile, currentEffect != null ? currentEffect.effectPath : "", currentEffectId, currentEffect != null ? currentEffect.id : "");
            }
        }
    }

    public final void runWhenSurfaceReady(MediaFile layerFile, String effectPath, String effectCateId, String effectId) {
        // Captures whether the layer is of type 2, along with its uri and matted flag, so the task
        // can run later without this method's arguments.
        PendingMatteTask task = new PendingMatteTask(this, layerFile.getType() == 2, layerFile.getUri(), effectPath, effectCateId, effectId, layerFile.isMatted());
        if (isSurfaceReady) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }

    /**
     * 抠图按钮切换
     */
    @OnClick({R2.id.ivMatteSwitcher})
    public void toggleMatte() {
        // Checks run in order, and any failure stops the method. With no active layer, the panel
        // is hidden. A video layer dismisses the hint and records it as seen, then requires config
        // support. A GIF source is refused. Only then does the method dispatch on the bridge's cut
        // mode.
        boolean result;
        result = fusionController.fusion.getActivatedLayer() != null;
        if (!result) {
            setFusionPanelVisible(false);
            return;
        }
        result = fusionController.isActivatedVideo();
        if (result) {
            hideView(R.id.ivMatteHint);
            PreferenceStore.putValue("fusion_matte_hint", true);
            result = configApi.getConfig().isSupportSegmentVideoInTime();
            if (!result) {
                showToast(getString(R.string.tpl_edit_disallow_matte_video_hint));
                return;
            }
        }
        result = fusionController.getActivatedEffectSource().endsWith("gif");
        if (result) {
            showToast(getString(R.string.media_fusion_gif_no_support_matte));
            return;
        }

        BodyMatting matting = bodyMatting;
        int mode = fusionController.getCutMode();
        // Closing the matting dialog cancels this flow; the image or video flow created below is
        // composed into it, so cancelling this flow also reaches that work.
        Cancelable.Flow flow = new Cancelable.Flow();
        // Mode 0 starts matting only when the active effect has both an id and a source path, and
        // its EffectDetail allows touchRetouch.
        if (mode == 0) {
            String effectId = matting.mattingView.getActivatedEffectId();
            String sourcePath = matting.mattingView.getActivatedEffectSource();
            if (!TextUtils.isEmpty(effectId) && !TextUtils.isEmpty(sourcePath)) {
                EffectDetail detail = matting.effectDetailLoader.invoke(effectId);
                if (detail != null && detail.touchRetouch) {
                    matting.getMattingDialog().setCoverPath(sourcePath);
                    matting.getMattingDialog().setCommonListener(new DialogCallback<BaseDialog>() {
                        @Override
                        public void onClosed(@NonNull BaseDialog dialog) {
                            // Closing the dialog cancels the matting started below.
                            flow.cancel();
                        }
                    });
                    if (matting.mattingView.isActivatedVideo()) {
                        // 视频抠图
                        Cancelable.Flow videoFlow = new Cancelable.Flow();
                        // The stored matte state drives the choice. State 1 starts video matting
                        // behind the dialog, state 2 shows the already-matted toast, and state 3
                        // reuses the stored matte file.
                        int state = matting.getMatteDb().getMatteState(sourcePath);
                        if (state == 1) {
                            Function1<String, Unit> matte = new BodyMatting.VideoMattingAction(matting, videoFlow, sourcePath);
                            matting.getMattingDialog().showDialog(true, true, new MattingActionListener(matting));
                            MediaSlice slice = new MediaSlice("", sourcePath);
                            // The crop covers the shorter of the two durations. For example, with
                            // a background of 10000 and a source of 15000, the crop spans 0 to
                            // 10000, and the source is first clipped to a temp mp4 whose listener
                            // then calls matte. A source no longer than the background is matted
                            // directly.
                            int duration = Math.min(matting.metaData.duration, slice.metaData.duration);
                            slice.cropInfo = new CropInfo(0, duration, 1, true);
                            MetaData sliceMeta = slice.metaData;
                            slice.setSurfaceSize(sliceMeta.width, sliceMeta.height);
                            MetaData outputMeta = slice.metaData;
                            slice.setOutputSize(outputMeta.width, outputMeta.height);
                            // 超出背景视频时长需先裁剪
                            if (slice.metaData.duration <= matting.metaData.duration) {
                                matte.invoke(sourcePath);
                            } else {
                                matting.getVideoCutter()
                                        .clip(MediaFileManager.generate("temp", "mp4"), slice, true, new BodyMattingStatusListener(matting, matte));
                            }
                        } else if (state == 2) {
                            matting.showToast(matting.getAppString(selnelio.medialib.R.string.tpl_common_video_matted));
                        } else if (state == 3) {
                            // Reuses a stored matte by swapping in its file, reporting success,
                            // and marking the file used. A null record does nothing.
                            MatteFile file = matting.getMatteDb().getMatte(sourcePath);
                            if (file != null) {
                                matting.mattingView.fusion.updateVideoLayer(file.path, -1, true, true);
                                matting.resultCallback.onComplete(Boolean.TRUE);
                                matting.getMatteDb().markUsed(file.path);
                            }
                        }
                        flow.compose(videoFlow);
                    } else if (matting.mattingView.isActivatedImage()) {
                        // 图片抠图
                        Cancelable.Flow imageFlow = new Cancelable.Flow();
                        // Built up front so that both state 1 and a state 3 record with an empty
                        // path can submit a new cut.
                        Function0<Cancelable> submitCutBody = new BodyMatting.SubmitCutBody(matting, sourcePath,
                                detail, imageFlow);
                        // State 2 is only logged for images. In state 3, a stored path is applied,
                        // completion is run through syncTask, and the path is marked used.
                        int state = matting.getMatteDb().getMatteState(sourcePath);
                        if (state == 1) {
                            submitCutBody.invoke();
                        } else if (state == 2) {
                            matting.logcat.error("state error! cannot show this view when layer init.");
                        } else if (state == 3) {
                            MatteFile file = matting.getMatteDb().getMatte(sourcePath);
                            if (file != null) {
                                if (TextUtils.isEmpty(file.path)) {
                                    submitCutBody.invoke();
                                } else {
                                    matting.mattingView.fusion.setImageMatte(file.path);
                                    matting.mattingView.fusion.syncTask(new BodyMattingCompleteRunnable2(matting));
                                    matting.resultCallback.onComplete(Boolean.TRUE);
                                    matting.getMatteDb().markUsed(file.path);
                                }
                            }
                        }
                        flow.compose(imageFlow);
                    }
                }
            }
        } else if (mode == 1) {
            // Mode 1 re-enables the cut on the active layer and reports TRUE. For a video, it also
            // sends 2 to the progress callback.
            if (matting.mattingView.isActivatedImage()) {
                matting.mattingView.fusion.setUseCut(true);
                matting.mattingView.fusion.syncTask(new BodyMattingCompleteRunnable3(matting));
            } else if (matting.mattingView.isActivatedVideo()) {
                matting.mattingView.fusion.updateVideoLayer(null, -1, true, true);
                matting.progressCallback.onComplete(2);
            }
            matting.resultCallback.onComplete(Boolean.TRUE);
        } else if (mode == 2) {
            if (matting.mattingView.isActivatedImage()) {
                matting.mattingView.fusion.setUseCut(false);
                matting.mattingView.fusion.syncTask(new BodyMattingCompleteRunnable4(matting));
            } else if (matting.mattingView.isActivatedVideo()) {
                matting.mattingView.fusion.updateVideoLayer(null, -1, false, true);
                matting.progressCallback.onComplete(1);
            }
            matting.resultCallback.onComplete(Boolean.FALSE);
        }
    }

    /**
     * Receives export events from the engine and forwards each one through postUI as a runnable
     * that holds this client.
     */
    public class ExportMakerClient implements IMakerClient{
        /**
         * Gives the posted runnables access to the outer fragment through this client.
         */
        public final FragmentFusion fusion = FragmentFusion.this;

        @Override
        public void makeStarted() {
            postUI(new FusionProgressShowRunnable(this));
        }

        @Override
        public void makeProgress(double progress) {
            postUI(new ProgressUpdate(this, progress));
        }

        @Override
        public void makeCompleted(@NonNull String output) {
            postUI(new PublishTask(this, output));
        }

        @Override
        public void makeCanceled() {
            postUI(new FusionFailToastRunnable(this));
        }

        @Override
        public void makeException(@NonNull Exception e) {
            postUI(new CompositionFailedRunnable(this));
        }
    }

    /**
     * Builds one FragEffectList page per EffectCate, and these pages share the fragment manager
     * that the fragment itself uses.
     */
    public class EffectListAdapter extends BaseFragmentPagerAdapter<EffectCate, FragEffectList> {

        public EffectListAdapter() {
            super(getTheFragmentManager());
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getTheFragmentManager();
        }

        /**
         * Each page receives its category under the "id" key, its page index, the background type
         * and this fragment as host.
         */
        @Override
        public FragEffectList createFragment(int position, EffectCate data) {
            EffectCate item = data;
            int bgType = FragmentFusion.this.bgType;
            FragEffectList fragment = new FragEffectList();
            fragment.putArgument("id", item);
            fragment.page = position;
            fragment.targetType = bgType;
            fragment.host = FragmentFusion.this;
            return fragment;
        }

        @Override
        public boolean isPageReusable(int position) {
            return true;
        }

        /**
         * Pages whose RecyclerView does not exist yet are skipped. The others refresh their
         * visible items in a post, after pending layout.
         */
        public void refreshEffectLists() {
            for (int i = 0; i < getCount(); i++) {
                FragEffectList fragEffectList = (FragEffectList) getItem(i);
                if (fragEffectList.recyclerView != null) {
                    fragEffectList.recyclerView.post(new VisibleItemsRefresher(fragEffectList));
                }
            }
        }
    }

    /**
     * 根据特效id查找特效返回 {@link EffectDetail}
     * @see #findActiveCate()
     */
    public final EffectDetail findEffectById(@NonNull String id) {
        // Searches the pages in order, looking only at lists that are already built, and stops at
        // the first id match. As a side effect, the match's position is set to its index in that
        // list; for example, a match at index 3 of page 1 gets position 3. Returns null when
        // nothing matches.
        EffectDetail detail = null;
        int size = effectAdapter.getItems().size();
        FragEffectList effectList;
        for (int i = 0; i < size; i++) {
            effectList = (FragEffectList) effectAdapter.getItem(i);
            detail = null;
            if (effectList.recyclerView != null && effectList.adapter != null) {
                List details = effectList.adapter.getItems(false);
                int count = details.size();
                for (int j = 0; j < count; j++) {
                    EffectDetail candidate = (EffectDetail) details.get(j);
                    if (candidate.id.equals(id)) {
                        candidate.position = j;
                        detail = candidate;
                        break;
                    }
                }
            }
            if (detail != null) break;
        }
        return detail;
    }

    /**
     * 查找当前分类特效的 {@link EffectCate}
     * @see #findEffectById(String)
     */
    public final EffectCate findActiveCate() {
        // Returns the category of the first page that has at least one checked item, or null when
        // no page has one or none are built.
        int size = effectAdapter.getItems().size();
        FragEffectList effectList;
        EffectCate cate = null;
        for (int i = 0; i < size; i++) {
            effectList = (FragEffectList) effectAdapter.getItem(i);
            // The active category is the one whose list holds the checked effect.
            cate = effectList.adapter != null && effectList.adapter.countChecked() > 0 ? effectList.cate : null;
            if (cate != null) break;
        }
        return cate;
    }

    /**
     * The switch panel is shown only while playback is stopped, at least one layer exists, and the
     * effect allows touchRetouch; otherwise it is hidden.
     */
    public final void updateCutSwitcher(@NonNull EffectDetail detail) {
        if (!fusionController.playing && fusionController.getLayerCount() != 0 && detail.touchRetouch) {
            //检测该特效是否支持抠图，动态展示
            matteMode = fusionController.getCutMode();
            setFusionPanelVisible(true);
            ConstraintLayout.LayoutParams swParams = (ConstraintLayout.LayoutParams) tvCutSwitcher.getLayoutParams();
            ConstraintLayout.LayoutParams swParams2 = (ConstraintLayout.LayoutParams) tvCutSwitcherDesc.getLayoutParams();
            // This sets the final state without animation, unlike animateCutSwitcher. Mode 2 gives
            // a white switch with dark text and biases it to the right, with the description on
            // the left; every other mode mirrors that.
            if (matteMode == 2) {
                tvCutSwitcher.setText(getString(R.string.media_fusion_open));
                tvCutSwitcher.setTextColor(0xFF1E2022);
                GradientDrawable drawable = (GradientDrawable) tvCutSwitcher.getBackground();
                drawable.setColor(0xFFFFFFFF);
                swParams.horizontalBias = 1;
                swParams2.horizontalBias = 0;
            } else {
                tvCutSwitcher.setText(getString(R.string.media_fusion_close));
                tvCutSwitcher.setTextColor(0xFFFFFFFF);
                GradientDrawable drawable = (GradientDrawable) tvCutSwitcher.getBackground();
                drawable.setColor(0xFF1E2022);
                swParams.horizontalBias = 0;
                swParams2.horizontalBias = 1;
            }
            // The params are reassigned so that the changed bias values are applied to the layout.
            tvCutSwitcher.setLayoutParams(swParams);
            tvCutSwitcherDesc.setLayoutParams(swParams2);

        } else {
            setFusionPanelVisible(false);
        }
    }

    public final void setFusionPanelVisible(boolean visible) {
        clFusionSwitcher.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            boolean userAvailable = configApi.getConfig().isSupportSegmentVideoInTime();

            //未提示过
            boolean needHint = !Boolean.TRUE.equals(PreferenceStore.getValue("fusion_matte_hint", Boolean.class));
            // The hint appears only for an active video layer when the config allows video matting
            // and the hint has not been recorded as seen.
            if (fusionController.isActivatedVideo() && userAvailable && needHint) {
                matteHint.setVisibility(View.VISIBLE);

                // Bounces the hint 20 pixels down and back every 500 ms, reversing indefinitely
                // until clearAnimation runs when the panel is hidden.
                Animation animation = new TranslateAnimation(0, 0, 0, 20);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(500);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                matteHint.startAnimation(animation);

                // Picks the English guide image only when the default locale's language is "en".
                int resId = "en".equals(java.util.Locale.getDefault().getLanguage()) ? R.mipmap.tpl_guide_matting_en : R.mipmap.tpl_guide_matting;
                matteHint.setImageResource(resId);
            }
        } else {
            matteHint.clearAnimation();
            matteHint.setVisibility(View.GONE);
        }
    }

    /**
     * 动画切换开关
     */
    public final void animateCutSwitcher(boolean open) {
        // Cancelling also fires onAnimationEnd, which strips the old animator's listeners before
        // the new animator replaces it.
        if (null != switchAnimator && switchAnimator.isRunning()) {
            switchAnimator.cancel();
        }
        // The duration is the time for a full swing from one end to the other. Shorter swings are
        // scaled down below.
        int animateDuration = 160;
        if (open) {
            tvCutSwitcher.setText(getString(R.string.media_fusion_open));
            tvCutSwitcher.setTextColor(0xFF1E2022);
            GradientDrawable drawable = (GradientDrawable) tvCutSwitcher.getBackground();
            drawable.setColor(0xFFFFFFFF);
        } else {
            tvCutSwitcher.setText(getString(R.string.media_fusion_close));
            tvCutSwitcher.setTextColor(0xFFFFFFFF);
            GradientDrawable drawable = (GradientDrawable) tvCutSwitcher.getBackground();
            drawable.setColor(0xFF1E2022);
        }
        final ConstraintLayout.LayoutParams swParams = (ConstraintLayout.LayoutParams) tvCutSwitcher.getLayoutParams();
        ConstraintLayout.LayoutParams swParams2 = (ConstraintLayout.LayoutParams) tvCutSwitcherDesc.getLayoutParams();
        // The distance is the bias still to travel. For example, opening from 0.5 gives 0.5 and 80
        // ms, while a switch already at its target gets 0 and no delay.
        float distance = Math.abs(swParams.horizontalBias - (open ? 1 : 0));
        switchAnimator = ValueAnimator.ofFloat(swParams.horizontalBias, open ? 1 : 0);
        switchAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes both kinds of listener once the animation ends, so a finished animator
                // keeps no reference to the views or this fragment.
                switchAnimator.removeAllListeners();
                switchAnimator.removeAllUpdateListeners();
            }
        });
        // LayoutBiasUpdater receives both param objects so it can move the switch and its
        // description on each animation frame.
        switchAnimator.addUpdateListener(new LayoutBiasUpdater(this, swParams, swParams2));
        switchAnimator.setDuration((long) (distance * animateDuration));
        switchAnimator.setInterpolator(new LinearInterpolator());
        switchAnimator.start();
    }

}
