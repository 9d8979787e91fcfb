/*
 * Runs camera capture for a template layer and applies the captured file to it. importMedia works
 * out the props effect id, then starts CameraPicker through PermissionAspect via proxyCameraStart.
 * When a file is ready, it configures the layer, records the MediaFile in the session's frame map
 * and refreshes the panels, then either starts body matting or refreshes the page.
 * isCameraFirstView uses the theme and the validator to decide whether the camera is the first
 * screen. The host activity must be a FragmentTplV2 for a result to be applied.
 */
package app.tpl.album.identify;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.common.picker.CameraPicker;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;
import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.media.meta.MediaOutputInfo;
import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.service.MediaEntryService;

import permission.aspect.PermissionAspect;
import app.pager.PagerFragment;
import app.tpl.param.LayerItem;
import editor.matte.ClipData2;
import editor.matte.LayerRenderer;
import tpl.rect.ui.TplPagerController;

import java.io.File;
import java.util.List;

/**
 * Describe: 处理相机拍摄相关的代码
 */
public class
CameraImportDelegate {
    /**
     * Supplies the camera's pretty props id when the theme has none. It defaults to
     * ConfigService.INSTANCE and is transient, so default Java serialization skips it.
     */
    @AutoWired
    public transient ConfigAPI configApi = ConfigService.INSTANCE;

    @NonNull
    public final MediaPagerBase activity;

    @NonNull
    public final ThemeInfo theme;

    @NonNull
    public final FaceVerifyChecker validator;

    @NonNull
    public final TplPagerController holder;

    /**
     * 导入媒体回调
     */
    @NonNull
    public final ImportHost listener;

    /**
     * 构造函数
     */
    public CameraImportDelegate(@NonNull MediaPagerBase activity,
                                @NonNull ThemeInfo theme,
                                @NonNull TplPagerController holder,
                                @NonNull FaceVerifyChecker validator,
                                @NonNull ImportHost listener) {
        MediaEntryService service = MediaEntryService.INSTANCE;
        this.activity = activity;
        this.theme = theme;
        this.holder = holder;
        this.validator = validator;
        this.listener = listener;
    }

    //region AutoCamera 自动拍摄


    /**
     * 相机拍摄
     *
     * @param layer 目标图层
     * @param finishIfNoFile 模板导入：当无效的Path时是否finish()
     */
    public void importMedia(@NonNull LayerItem layer, boolean finishIfNoFile) {
        // Registers this call's target and arguments under a key. The same key is read by
        // JoinPoint.get when the camera starts and removed at the end, so put must come before
        // get, and remove comes last.
        JoinPoint.put("com/selvinor/module/tpl/v2/delegate/AutoCameraDelegate-importMedia(Lcom/selvinor/module/tpl/v2/LayerItem;Z)V",
                this, new Object[]{layer, finishIfNoFile});
        String propsId = theme.getPropsId();
        LayerRenderer renderer = layer.item;
        ClipData2 clipData = renderer.source;
        clipData.hasHeadSegmentEffect();
        clipData.hasFaceEffect();

        // With no theme props id, the configured pretty props id is kept only when the validator
        // finds a user props effect on the clip; otherwise propsId is set back to empty.
        if (TextUtils.isEmpty(propsId)) {
            boolean hasUserProps = validator.hasUserPropsEffect(clipData);
            propsId = configApi.getConfig().getCamera().getPrettyPropsId();
            if (!hasUserProps) {
                propsId = "";
            }
        }
        new MediaOutputInfo(
                layer.loader.info.frameRate,
                layer.item.source.isRenderable(),
                !layer.item.source.getSelectedRanges().isEmpty(),
                !TextUtils.isEmpty(propsId)
        );
        final LayerItem toUpdate = layer;

        boolean hasMaskMatte = renderer.hasMaskMatte();
        // The picker gets enabled set to true only when the layer has no mask matte.
        proxyCameraStart(activity, !hasMaskMatte, new CameraPicker.OnCameraListener() {
            @Override
            public void onFileReady(@NonNull File file) {
                String path = file.getAbsolutePath();

                // Only an empty path with finishIfNoFile set closes the page. Any other path, an
                // empty one included, is applied to the layer.
                if (TextUtils.isEmpty(path) && finishIfNoFile) {
                    PagerFragment pager = activity;
                    pager.getModule().performFinish(null);
                } else {
                    // This cast requires the activity to be a FragmentTplV2; otherwise it throws
                    // ClassCastException.
                    FragmentTplV2 importHost = (FragmentTplV2) activity;
                    MediaFile mediaFile = new MediaFile(path);

                    LayerRenderer target = toUpdate.item;
                    target.configure(path, mediaFile.getType(), mediaFile.isMatted());
                    // The MediaFile is recorded against the layer renderer in the session's
                    // frameMedia map before the panels refresh.
                    importHost.tplSession.workspace.binder.frameMedia.put(target, mediaFile);
                    importHost.layerPanelManager.refreshPanels();
                    // A layer that needs matting clears its flag and starts matting.
                    // Otherwise the page refreshes.
                    if (importHost.isReplaceable(toUpdate, false)) {
                        toUpdate.item.source.flagged = false;
                        importHost.bodyMatting.startMatting(true, false, true);
                    } else {
                        importHost.refreshAfterSave(false, true);
                    }
                }
            }

            // Cancel and error leave the layer and the page unchanged.
            @Override public void onCancel() {

            }
            @Override public void onError(@NonNull String s) {

            }
        }, JoinPoint.get("com/selvinor/module/tpl/v2/delegate/AutoCameraDelegate-importMedia(Lcom/selvinor/module/tpl/v2/LayerItem;Z)V"));
        JoinPoint.remove("com/selvinor/module/tpl/v2/delegate/AutoCameraDelegate-importMedia(Lcom/selvinor/module/tpl/v2/LayerItem;Z)V");
    }


    /**
     * Returns false whenever every playable layer is already verified; otherwise it returns true
     * only when the theme's first view is "camera".
     */
    public boolean isCameraFirstView() {
        List<LayerItem> layers = holder.host.getPlayableItems();
        if (validator.allLayersVerified(layers)) {
            return false;
        }
        return TextUtils.equals(theme.getFirstView(), "camera");
    }
    //endregion


    /**
     * 经切面代理调用 CameraPicker.start
     */
    public static void proxyCameraStart(ViewComponent component, boolean enabled, CameraPicker.OnCameraListener cameraListener,
                                        JoinPoint point) {
        // Describes the call CameraPicker.start(component, enabled, cameraListener) and lets
        // PermissionAspect.around run it with the given join point. The calling point is released
        // afterwards.
        CallingPoint callingPoint = CallingPoint.newInstance(CameraPicker.class, true, "start",
                new Class[]{ViewComponent.class, boolean.class, CameraPicker.OnCameraListener.class},
                new Object[]{component, enabled, cameraListener});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }


    /**
     * 导入媒体的宿主接口
     */
    public interface ImportHost {


    }


}
