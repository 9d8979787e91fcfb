/*
 * Processes the server's compare response once an upload has succeeded. onReady checks the
 * response and decrypts its enMsg into a CompareResult using the upload's decryptKey. It copies
 * code, message, sign, scores and risk data onto the FaceFragment, then picks an outcome. A face
 * code of "0" leads to successToResultPage. A failed decryption, a null payload, a missing
 * response or enMsg, a null face code, or any other face code ends through finishWithErrorDomain
 * with the compare-server domain. UploadCallback schedules onReady through the preview layout's
 * UiActions, so this runs after that delay rather than inside the network callback.
 */
package face.verify.flow;

import android.text.TextUtils;

import app.analytics.simple.service.Analytics;
import app.log2.Logger;
import app.face.core.api.data.FaceVerifyResult;
import app.face.core.common.support.ResponseDecryptor;
import app.face.core.ui.action.UiActions;
import app.identify.wbcf.WbcfResultCallback;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.net.GetGradeFaceCompareResult;
import com.webank.facelight.net.model.result.CompareResult;
import com.webank.facelight.ui.FaceVerifyActivity;

import java.util.Properties;

/**
 * 上传成功，该回调主要处理比对结果
 */
public class ComparedResultHandler implements  UiActions.ActionCallback {
    /**
     * Keys and fragment come from uploadCallback. Every path writes faceCode and faceMsg on
     * that fragment before it finishes or shows results.
     */
    public final UploadCallback uploadCallback;
    /**
     * The raw network response. It may be null, which onReady handles as its own error case.
     */
    public final  GetGradeFaceCompareResult.GetResultReflectModeResponse response;
    public ComparedResultHandler(final UploadCallback uploadCallback1,final GetGradeFaceCompareResult.GetResultReflectModeResponse response ) {
        this.uploadCallback=uploadCallback1;
        this.response=response;
    }

    @Override
    public void onReady() {
        // Checks run outermost first: a null response, then an empty enMsg, then decryption, then
        // the face code. Each failing check writes its own code and message and stops.
        if (this.response != null) {

            // TextUtils.isEmpty treats both null and "" as empty, so either one goes to the
            // enMsg-missing branch.
            if (!TextUtils.isEmpty(response.enMsg)) {

                //解密
                String encrypMsg = this.response.enMsg;
                CompareResult payload = null;
                // Any exception thrown by decryption, not only crypto errors, lands in this catch
                // and yields faceCode 11002.
                try {
                    payload = ResponseDecryptor.getInstance().decrypt(encrypMsg, CompareResult.class, this.uploadCallback.decryptKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(FaceFragment.TAG,new StringBuilder().append("Compare Result decry failed！").append(e.getMessage()).toString());
                    this.uploadCallback.fragment.faceCode = "11002";
                    this.uploadCallback.fragment.faceMsg = new StringBuilder().append("Compare Result decry failed！ ").append(e.getLocalizedMessage()).toString();
                    this.uploadCallback.fragment.sign = null;
                    this.uploadCallback.fragment.riskInfo = null;
                    // Two reports are sent for this case before finishing: a decryption-failure
                    // event carrying encryptKey under enKey, and the generic upload server error.
                    final Properties properties = new Properties();
                    properties.setProperty("enKey",this.uploadCallback.encryptKey);
                    Analytics.report(this.uploadCallback.fragment.getActivity(), "faceservice_data_serialize_decry_fail", this.uploadCallback.fragment.faceMsg, properties);

                    Analytics.report(this.uploadCallback.fragment.getActivity(),  "facepage_upload_server_error", this.uploadCallback.fragment.faceMsg, null);
                    this.uploadCallback.fragment.finishWithErrorDomain("WBFaceErrorDomainCompareServer");
                    return;
                }
                // A null payload without an exception is treated as a failed decryption and
                // finishes in the server error domain.
                if (payload == null) {
                    Logger.error(FaceFragment.TAG, "Compare Result decry failed！ payload is null");
                    this.uploadCallback.fragment.faceCode = "11002";
                    this.uploadCallback.fragment.faceMsg = "Compare Result decry failed！ payload is null";
                    this.uploadCallback.fragment.sign = null;
                    this.uploadCallback.fragment.riskInfo = null;
                    Analytics.report(this.uploadCallback.fragment.getActivity(),  "facepage_upload_server_error", this.uploadCallback.fragment.faceMsg, null);
                    this.uploadCallback.fragment.finishWithErrorDomain("WBFaceErrorDomainCompareServer");
                    return;
                }

                // From here payload is non-null. The code becomes a string, so a code of 0
                // compares equal to "0" below.
                this.uploadCallback.fragment.faceCode = String.valueOf(payload.code);
                this.uploadCallback.fragment.faceMsg = payload.msg;
                Logger.error(FaceFragment.TAG, new StringBuilder().append("Reflect Mode upload success! faceCode:").append(this.uploadCallback.fragment.faceCode).append("; faceMsg:").append(this.uploadCallback.fragment.faceMsg).append("; retry=").append(payload.retry).toString());

                // A null retry keeps whatever isRetry the fragment already held rather than
                // clearing it.
                if (payload.retry != null) {
                    this.uploadCallback.fragment.isRetry = payload.retry;
                }
                // sign and riskInfo are taken from the payload here. The error branches that end
                // before this point set both to null instead.
                this.uploadCallback.fragment.sign = payload.sign;
                this.uploadCallback.fragment.liveRate = payload.liveRate;
                this.uploadCallback.fragment.similarity = payload.similarity;
                // Missing scores are replaced by a fixed placeholder text, so liveRate and
                // similarity are non-null strings for the result screen and the callback.
                if (this.uploadCallback.fragment.liveRate == null) {
                    this.uploadCallback.fragment.liveRate = "分数为空";
                }
                if (this.uploadCallback.fragment.similarity == null) {
                    this.uploadCallback.fragment.similarity = "分数为空";
                }
                this.uploadCallback.fragment.riskInfo = payload.riskInfo;
                //人脸状态码：其中0是成功

                if (this.uploadCallback.fragment.faceCode != null) {

                    // Only the exact string "0" counts as success. For example, code 1 gives
                    // faceCode "1" and reports "1+" followed by faceMsg before finishing with an
                    // error.
                    if (this.uploadCallback.fragment.faceCode.equals("0")) {
                        Logger.error(FaceFragment.TAG, new StringBuilder().append("Reflect Mode verify success! sign=").append(payload.sign).toString());
                        Analytics.report(this.uploadCallback.fragment.getActivity(),  "facepage_upload_response", null, null);
                        successToResultPage();

                    } else {
                        Logger.error(FaceFragment.TAG, "Reflect Mode verify failed!");
                        Analytics.report(this.uploadCallback.fragment.getActivity(),  "facepage_upload_server_error", new StringBuilder().append(this.uploadCallback.fragment.faceCode).append("+").append(this.uploadCallback.fragment.faceMsg).toString(), null);
                        this.uploadCallback.fragment.finishWithErrorDomain("WBFaceErrorDomainCompareServer");
                    }
                } else {
                    Logger.warn(FaceFragment.TAG, "Reflect Mode upload failed! faceCode is null!");
                    // 51200 is reused here for a missing code; it is the same value set for a null
                    // response or an empty enMsg.
                    this.uploadCallback.fragment.faceCode = "51200";
                    this.uploadCallback.fragment.faceMsg = "Reflect Mode upload failed! faceCode is null!";
                    Analytics.report(this.uploadCallback.fragment.getActivity(),  "facepage_upload_server_error", new StringBuilder().append(this.uploadCallback.fragment.faceCode).append("+").append(this.uploadCallback.fragment.faceMsg).toString(), null);
                    this.uploadCallback.fragment.finishWithErrorDomain("WBFaceErrorDomainCompareServer");
                }
            } else {
                // The logged and stored messages join the response's code, msg and debugMsg with
                // commas. For example, code 5, msg "x" and a null debugMsg end in "5,x,null".
                Logger.error(FaceFragment.TAG, new StringBuilder().append("upload failed,enMsg is null！").append(this.response.code).append(",").append(this.response.msg).append(",").append(this.response.debugMsg).toString());
                this.uploadCallback.fragment.faceCode = "51200";
                this.uploadCallback.fragment.faceMsg = new StringBuilder().append("upload failed!enMsg is null！").append(this.response.code).append(",").append(this.response.msg).append(",").append(this.response.debugMsg).toString();
                this.uploadCallback.fragment.sign = null;
                this.uploadCallback.fragment.riskInfo = null;
                Analytics.report(this.uploadCallback.fragment.getActivity(), "facepage_upload_server_error", new StringBuilder().append(this.uploadCallback.fragment.faceCode).append("+").append(this.uploadCallback.fragment.faceMsg).toString(), null);

                this.uploadCallback.fragment.finishWithErrorDomain("WBFaceErrorDomainCompareServer");
            }

        } else {
            Logger.error(FaceFragment.TAG, "Reflect Mode upload failed! baseResponse is null！");
            this.uploadCallback.fragment.faceCode = "51200";
            this.uploadCallback.fragment.faceMsg = "Reflect Mode upload failed! baseResponse is null！";
            this.uploadCallback.fragment.sign = null;
            this.uploadCallback.fragment.riskInfo = null;
            Analytics.report(this.uploadCallback.fragment.getActivity(),  "facepage_upload_server_error", new StringBuilder().append(this.uploadCallback.fragment.faceCode).append("+").append(this.uploadCallback.fragment.faceMsg).toString(), null);

            this.uploadCallback.fragment.finishWithErrorDomain("WBFaceErrorDomainCompareServer");
        }
    }

    /**
     * Delivers a success only while the activity exists and is not finishing. Otherwise it logs
     * and returns without reporting or calling any result callback.
     */
    private void successToResultPage() {
        if (this.uploadCallback.fragment.getActivity() == null) {
            Logger.info(FaceFragment.TAG, "successToResultPage Activity is null");
            return;
        }
        if (this.uploadCallback.fragment.getActivity().isFinishing()) {
            Logger.info(FaceFragment.TAG, "successToResultPage Activity is finishing!");
            return;
        }
        Logger.info(FaceFragment.TAG, "successToResultPage");
        Analytics.report(this.uploadCallback.fragment.getActivity(), "facepage_returnresult", "0", null);

        // When sdk.e is true, the outcome fields are written into the fragment's resultBundle. The
        // bundle is then passed to the activity with the FaceResultFragment constant, instead of
        // the result being returned to the caller here.
        if (this.uploadCallback.fragment.sdk.e) {
            // Bundle values are read back by exact key, so any reader must use these strings as
            // written, including "similiraty".
            this.uploadCallback.fragment.resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", true);
            this.uploadCallback.fragment.resultBundle.putBoolean("faceLocalError", false);
            this.uploadCallback.fragment.resultBundle.putString("faceCode", this.uploadCallback.fragment.faceCode);
            this.uploadCallback.fragment.resultBundle.putString("faceMsg", this.uploadCallback.fragment.faceMsg);
            this.uploadCallback.fragment.resultBundle.putString("sign", this.uploadCallback.fragment.sign);
            this.uploadCallback.fragment.resultBundle.putSerializable("riskInfo", this.uploadCallback.fragment.riskInfo);
            this.uploadCallback.fragment.resultBundle.putString("isRetry", this.uploadCallback.fragment.isRetry);
            this.uploadCallback.fragment.resultBundle.putString("liveRate", this.uploadCallback.fragment.liveRate);
            this.uploadCallback.fragment.resultBundle.putString("similiraty", this.uploadCallback.fragment.similarity);
            ((FaceVerifyActivity) this.uploadCallback.fragment.getActivity()).a(FaceVerifyActivity.a.FaceResultFragment, this.uploadCallback.fragment.resultBundle);
        } else {
            // Otherwise sdk.P is set before the callback runs, and the best image is taken from
            // WbCloudFaceVerifySdk.h().i0.
            this.uploadCallback.fragment.sdk.P = true;
            if (this.uploadCallback.fragment.sdk.a_4 != null) {

                FaceVerifyResult result = new FaceVerifyResult();
                result.success = true;
                String agreementNo = this.uploadCallback.fragment.sdk.c.agreementNo;
                result.sign = this.uploadCallback.fragment.sign;
                result.liveRate = this.uploadCallback.fragment.liveRate;
                result.similarity = this.uploadCallback.fragment.similarity;
                result.bestImage = WbCloudFaceVerifySdk.h().i0.image;
                result.errorInfo = null;
                ((WbcfResultCallback) this.uploadCallback.fragment.sdk.a_4).onResult(result);

            }
            // finish is skipped if the activity has gone by the time the callback returns.
            if (this.uploadCallback.fragment.getActivity() != null) {
                this.uploadCallback.fragment.getActivity().finish();
            }
        }
    }
}
