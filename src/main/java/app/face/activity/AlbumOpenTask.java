/*
 * Opens the album so the user can pick one face image for the current template, then passes the
 * pick to MediaPickCallback. When the template's face-verify config asks for verification, the
 * album is opened through the identify module with a single-select style and optional props;
 * otherwise the plain face album is opened. Both routes complete the same SimpleCallbackFuture
 * with the first picked item, so MediaPickCallback is attached once, after the branch.
 */
package app.face.activity;

import android.text.TextUtils;

import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.Scene;
import com.prilanor.android.module.api.identify.IdentifyParams;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;
import com.prilanor.android.module.face.DpFaceActivity;
import com.selvinor.SelneLio.model.MFaceTpl;
import com.selvinor.SelneLio.model.config.MConfig;

import app.dialog.CallbackFuture;
import app.face.share.FaceShareHelper;
import app.face.share.FirstItemCallback;
import app.face.share.FirstItemListener;

import selnelio.medialib.media.meta.MediaOutputInfo;

public final class AlbumOpenTask implements Runnable {

    public final DpFaceActivity activity;

    public AlbumOpenTask(DpFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 打开相册选图
        final DpFaceActivity activity = this.activity;
        final FaceShareHelper helper = activity.faceVerifier;
        // currentTpl must be non-null here, since its effectType selects the face-verify config.
        final MFaceTpl tpl = activity.currentTpl;
        final CallbackFuture.SimpleCallbackFuture future = new CallbackFuture.SimpleCallbackFuture<>();
        final MConfig.FaceVerify verify = helper.getFaceVerifyConfig(tpl.effectType);
        if (verify != null && verify.isVerify) {
            // 需要人脸校验时，经识别模块打开相册
            final MConfig.FaceVerify propsVerify = helper.getFaceVerifyConfig(tpl.effectType);
            // Stays empty when the config turns off user props, and an empty id also sets the
            // output info flag below to false.
            final String prettyPropsId;
            if (propsVerify == null || propsVerify.userProps) {
                prettyPropsId = helper.configApi.getConfig().getCamera().getPrettyPropsId();
            } else {
                prettyPropsId = "";
            }
            final OpenAlbumParams albumParams = new OpenAlbumParams();
            final AlbumScanConfig config = new AlbumScanConfig(1, 1, 1, false);
            final MediaOutputInfo outputInfo = new MediaOutputInfo(!TextUtils.isEmpty(prettyPropsId));
            config.matteEnable = false;
            config.canCamera = true;
            config.output = outputInfo;
            config.propsId = prettyPropsId;
            final PhotoAlbumStyle style = new PhotoAlbumStyle();
            style.setMaxMultiSelectNum(1);
            style.setShowSelectorOnSingle(true);
            // With the maximum set to 1 just above, the hint reads "需要添加1个素材".
            style.setSelectorHints(String.format("需要添加%s个素材", style.getMaxMultiSelectNum()));
            albumParams.setConfig(config);
            albumParams.setAlbumStyle(style);
            albumParams.setScene(Scene.FACE);
            final IdentifyParams identifyParams = new IdentifyParams(prettyPropsId, true, albumParams);
            helper.identifyApi.open(helper.component, identifyParams).then(new FirstItemCallback(future));
        } else {
            helper.mediaEntryApi.openFaceAlbum(helper.component).then(new FirstItemListener(future));
        }
        ((CallbackFuture) future.future()).then(new MediaPickCallback(activity));
    }
}
