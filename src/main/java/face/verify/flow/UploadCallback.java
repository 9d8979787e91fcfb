/*
 * Handles the result of uploading the capture for comparison. Both outcomes first dismiss and
 * clear the fragment's loading dialog, then defer work through the preview layout's UiActions with
 * a delay of 50. A failure sets faceCode 51100 and finishes with the compare-network domain. A
 * success hands the response to ComparedResultHandler. onFinish may delete the original video file
 * afterwards.
 */
package face.verify.flow;

import android.app.Dialog;
import app.analytics.simple.service.Analytics;
import app.log2.Logger;
import app.face.core.common.support.FileDeleter;
import app.face.core.ui.action.UiActions;
import app.face.record.video.VideoFileConfig;
import com.webank.facelight.net.GetGradeFaceCompareResult;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

/**
 * 上传回调函数
 */
public class UploadCallback implements  WeReq.a<GetGradeFaceCompareResult.GetResultReflectModeResponse>{

    /**
     * Passed to ComparedResultHandler to decrypt the response's enMsg. encryptKey is used there
     * only as a property in the decryption-failure report.
     */
    public final String decryptKey;
    public final String encryptKey;
    public final FaceFragment fragment;

    public UploadCallback(final FaceFragment fragment, final String decryptKey, final String encryptKey) {
        this.fragment = fragment;
        this.decryptKey = decryptKey;
        this.encryptKey = encryptKey;
    }

    @Override
    public void a(final WeReq weReq, final WeReq.ErrType e, final int code, final String msg, final IOException e1) {
        Logger.warn(FaceFragment.TAG, "upload onFailed！" + msg);

        Analytics.report(this.fragment.getActivity(), "facepage_upload_network_error", code + "+" + msg, null);

        // Setting loadingDialog to null after dismissing it keeps a later call from dismissing it
        // twice.
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
        this.fragment.previewLayout.h_3.schedule(50, new UiActions.ActionCallback() {
            @Override
            public void onReady() {
                fragment.faceCode = "51100";
                // Code and message are joined without a separator, e.g. 404 and "Not Found" give
                // "code=404msg=Not Found".
                fragment.faceMsg = new StringBuilder().append("code=").append(code).append("msg=").append(msg).toString();
                fragment.finishWithErrorDomain("WBFaceErrorDomainCompareNetwork");
            }
        });
    }

    @Override
    public void b(final WeReq weReq, final GetGradeFaceCompareResult.GetResultReflectModeResponse baseResponse) {
        Logger.info(FaceFragment.TAG, "upload onSuccess");
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
        this.fragment.previewLayout.h_3.schedule(50,new ComparedResultHandler(this,baseResponse));
    }

    @Override
    public void c(final WeReq weReq) {

    }

    @Override

    public void onFinish() {
        Logger.info(FaceFragment.TAG, "upload onFinish!");
        // Deletion depends only on sdk.r0 being false and deleteOriginVideo being true, not on
        // whether the upload succeeded.
        if (!fragment.sdk.r0) {
            Logger.info(FaceFragment.TAG, "standard mode,need delete origin video.");
            if (fragment.deleteOriginVideo) {
                Logger.info(FaceFragment.TAG, "DELETE origin long video file");
                FileDeleter.delete(VideoFileConfig.filePath);
            }
        }

    }


}
