/*
 * Sets up the template editor screen in one pass on the host fragment. It restores the draft into
 * the session and builds one preview page per layer group. It refills the thumbnail strip and
 * wires pager page changes and one matting panel per page, which needs the pages to exist first.
 * It then runs one start-up path: video face swap, camera-first import, dynamic text, or automatic
 * album import. For drafts it shows the reuse-swap toast again, then hides loading.
 */
package tpl.rect.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.module.file.AppFileProvider;
import com.selvinor.SelneLio.model.MDynamicText;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.media.widget.MediaInputPanel;

import app.download.DownloadManager;
import app.download.TaskCancelable;
import app.tpl.param.LayerGroup;
import app.tpl.param.LayerItem;
import app.tpl.param.TplEditorPresenter;
import app.tpl.album.identify.CacheStateListener;
import app.tpl.album.identify.FaceVerifyChecker;
import app.tpl.album.identify.ImportContext;
import app.tpl.album.identify.SwapFaceController;
import editor.matte.FontStyle2;
import editor.matte.LayerRenderer;
import editor.matte.MediaLayer;
import app.media.forward.MediaNavigator;

import java.util.List;
import java.util.Map;

public final class TplInitRunnable implements Runnable {
    public final FragmentTplV2 host;

    public TplInitRunnable(FragmentTplV2 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        FragmentTplV2 host = this.host;

        // 恢复画稿
        host.tplSession.restoreDraft(host.getDraft().getWorkDraft().getTplWorkDraft());
        host.tplSession.resumeAll();

        // 初始化边框编辑内容
        TplPagerAdapter previewAdapter = host.previewAdapter;
        // Old pages are dropped and one RatioLayout per layer group is created at the workspace
        // aspect ratio; updateLayout then computes the pager padding, or only notifies the adapter
        // if the pager has no size yet.
        previewAdapter.pages.clear();
        float ratio = previewAdapter.manager.workspace.info.getAspectRatio();
        for (int i = 0; i < previewAdapter.manager.workspace.layers.size(); i++) {
            RatioLayout page = new RatioLayout(previewAdapter.appContext);
            page.setGravity(Gravity.CENTER_VERTICAL);
            page.setRatio(ratio);
            previewAdapter.pages.add(page);
        }
        previewAdapter.updateLayout();
        host.thumbAdapter.scale = host.tplSession.workspace.info.getAspectRatio();
        host.thumbAdapter.setItems(host.tplSession.workspace.layers);
        host.thumbAdapter.checkPosition(host.tplSession.focusIndex);

        TplPagerController panelManager = host.layerPanelManager;
        ViewPager tplPager = host.tplPager;
        // Existing listeners are removed first, so running this again leaves only the one
        // page-change listener added below.
        tplPager.clearOnPageChangeListeners();
        panelManager.listener = host;
        tplPager.addOnPageChangeListener(panelManager.new PageChangeListener(tplPager, host));

        List<RatioLayout> pages = host.previewAdapter.pages;
        MediaInputPanel inputPanel = host.inputPanel;
        // Panels are built only when preview pages exist. The list is cleared first and one panel
        // is appended per pass, so its size equals i at every pass and a new panel is created for
        // each layer group; pages.get(i) needs at least as many pages as groups.
        if (!pages.isEmpty()) {
            panelManager.panels.clear();
            for (int i = 0; i < panelManager.host.workspace.layers.size(); i++) {
                MattingPanelController panel;
                if (panelManager.panels.size() <= i) {
                    panel = null;
                } else {
                    panel = panelManager.panels.get(i);
                }
                if (panel == null) {
                    LayerGroup group = panelManager.host.workspace.layers.get(i);
                    RatioLayout page = pages.get(i);
                    panel = new MattingPanelController(panelManager.context, panelManager.handler,
                            panelManager.host, group, page, host);
                    panelManager.panels.add(panel);
                }
                // Every panel is bound to the same shared input panel, which is reconfigured, set
                // to select all on focus and reset to text mode before each panel refreshes.
                panel.panel = inputPanel;
                inputPanel.configure(false, true, true, true, true);
                panel.panel.setSelectAllOnFocus(true);
                panel.panel.resetToText();
                panel.refresh();
            }
            // Only the panel at currentIndex shows its input, and the host selects that same
            // index; currentIndex must be below the panel count.
            panelManager.panels.get(panelManager.currentIndex).setInputVisible(true, true);
            ((FragmentTplV2) panelManager.listener).selectByEffect(panelManager.currentIndex);
        }

        // The focused item starts as the selected layer on page 0, which the start-up branches
        // below read.
        host.tplSession.focusedItem = host.findSelectedLayer(0);
        // Loading is also hidden after a 500 ms delay, besides the direct calls on each exit path.
        host.postDelay(host::hideLoading, 500);

        // 是否草稿回来的
        boolean isFromDraft = MediaNavigator.isTypeThree(host) || host.themeInfo.isFromDraft();

        // 视频换脸
        SwapFaceController swapFaceController = host.swapFaceHelper;
        if (swapFaceController.theme.isVideoSwapFace()) {
            swapFaceController.resolveSwapTrack();
        }
        if (swapFaceController.theme.isReuseSwapImage() && swapFaceController.needsPicPath()) {
            MediaPagerBase pager = swapFaceController.pager;
            pager.showToast(pager.getAppString(R.string.tpl_edit_reuse_swap_image_toast));
        }

        // Only one start-up path runs, tested in order: video face swap, camera-first view,
        // dynamic text, else auto import.
        if (host.themeInfo.isVideoSwapFace()) {
            SwapFaceController swapFace = host.swapFaceHelper;
            // Face swap is applied directly when the face is verified, or when a picture path is
            // needed and the guide is not to be shown; otherwise media picking starts.
            if (swapFace.theme.isVideoSwapFace()
                    && (swapFace.albumLauncher.isFaceVerified("faceSwap") || (swapFace.needsPicPath() && !swapFace.shouldShowFaceSwapGuide()))) {
                host.swapFaceHelper.applyFaceSwap(false);
            } else {
                host.swapFaceHelper.pickMedia(true);
            }
        } else if (host.replaceHelper.isCameraFirstView()) {
            // Each early return here hides loading and skips the draft toast at the end: no
            // playable items, a draft restore, or no focused item; only then is media imported for
            // the focused item.
            List<LayerItem> playableItems = host.tplSession.getPlayableItems();
            if (DataKits.isEmpty(playableItems)) {
                host.hideLoading();
                return;
            }

            // 草稿初始化不弹选择弹窗
            if (isFromDraft) {
                host.hideLoading();
                return;
            }

            LayerItem layerItem = host.tplSession.focusedItem;
            if (null == layerItem) {
                host.hideLoading();
                return;
            }
            host.replaceHelper.importMedia(layerItem, true);
        } else if (host.pendingTask.theme.isDynamicText()) {
            // 动态文案初始化
            Map<String, LayerRenderer> layerMap = host.tplSession.workspace.binder.getFramesByName();
            ImportContext pendingTask = host.pendingTask;
            Context ctx = host.requireContext();
            List<MDynamicText> dynamicTextData = pendingTask.theme.getDynamicTextData();
            // Each dynamic text entry is matched to a frame by its source id; entries with no
            // frame, or a text frame without a font style, are skipped.
            for (MDynamicText dynamicText : dynamicTextData) {
                LayerRenderer frame = layerMap.get(dynamicText.getSrcId());
                if(frame == null) continue;
                if(frame.isText()){
                    FontStyle2 fontInfo = frame.fontStyle;
                    if (fontInfo == null) continue;
                    String zhText = dynamicText.getText().getZh();
                    String hkText = dynamicText.getText().getHk();
                    String enText = dynamicText.getText().getEn();
                    // Text falls back from zh to hk to en. Example: zh empty and hk "A" gives "A";
                    // if all three are empty the text is "" and the font text is left unchanged.
                    String text = zhText;
                    if (!TextUtils.isEmpty(text)) {
                    } else if (TextUtils.isEmpty(hkText)) {
                        if (!TextUtils.isEmpty(enText)) {
                            text = enText;
                        } else {
                            text = "";
                        }
                    } else {
                        text = hkText;
                    }

                    if (!TextUtils.isEmpty(text)) {
                        fontInfo.text = text;
                    }
                }else if(frame.isImage()){
                    MediaLayer layer = frame.getLayerInfo();
                    if (layer == null) continue;
                    // For image frames the zh field is read as a download URL; files go to the
                    // temp folder with a listener tied to the layer, and each task joins the
                    // pending flow only when one exists.
                    String url = dynamicText.getText().getZh();
                    for (TaskCancelable task : DownloadManager.create(ctx)
                            .enqueueAllDefault(AppFileProvider.get("temp"), new CacheStateListener(pendingTask, layer), url)) {
                        if(null != pendingTask.flow)
                            pendingTask.flow.compose(task);
                    }
                }
            }
            pendingTask.theme.clearDynamicTextData();
        } else {
            // 自动导入 || 视频换脸走素材库逻辑
            FaceVerifyChecker albumLauncher = host.albumLauncher;
            // This path runs for auto-import themes, or video face swap themes whose face is
            // verified, and stops early like the camera-first path.
            boolean mAutoImport = albumLauncher.getThemeInfo().isAutoImport();
            boolean faceSwap = albumLauncher.getThemeInfo().isVideoSwapFace() && albumLauncher.isFaceVerified("faceSwap");
            if (mAutoImport || faceSwap) {
                List<LayerItem> playableItems = host.tplSession.getPlayableItems();
                if (DataKits.isEmpty(playableItems)) {
                    host.hideLoading();
                    return;
                }

                // 草稿初始化不弹选择弹窗
                if (isFromDraft) {
                    host.hideLoading();
                    return;
                }

                if (null == host.tplSession.focusedItem) {
                    host.hideLoading();
                    return;
                }

                boolean manyQueued = playableItems.size() > 1;

                TplEditorPresenter tplSession = host.tplSession;

                // 收集带视频抠像的图层
                if (tplSession.queuedItems.isEmpty()) {
                    // The queue is filled only when empty, with playable items whose renderer has
                    // a video matte; queued is true when any were found.
                    for (LayerItem playableItem : tplSession.getPlayableItems()) {
                        LayerRenderer item = playableItem.item;
                        if (item == null) continue;
                        item = item.hasVideoMatte() ? item : null;
                        if (item == null) continue;
                        tplSession.queuedItems.add(playableItem);
                    }
                }

                boolean queued = tplSession.queuedItems.size() > 0;

                LayerItem item = host.tplSession.focusedItem;
                if (item != null)
                    host.openAlbum(item, queued, manyQueued, true);
            }
        }

        // 草稿回来再提示一遍
        if (isFromDraft) {
            // For drafts the layers are scanned for an image renderer with a matte and a file; the
            // labeled break stops both loops at the first match, so the toast shows once.
            boolean hasReuseSwap = false;
            outer:
            for (final LayerGroup group : host.tplSession.workspace.layers) {
                for (LayerItem layerItem : group.layers) {
                    LayerRenderer renderer = layerItem.item;
                    if (renderer != null && renderer.isImage() && renderer.hasMatte() && renderer.hasFile()) {
                        hasReuseSwap = true;
                        break outer;
                    }
                }
            }
            if (hasReuseSwap) {
                host.showToast(host.getAppString(com.selvinor.module.tpl.R.string.tpl_edit_reuse_swap_image_toast));
            }
        }

        host.hideLoading();
    }
}
