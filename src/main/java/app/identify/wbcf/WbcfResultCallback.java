/*
 * Last stage of the face-verification chain, after WbcfHelperHolder's login and before
 * DecodeImageThread. Every result leads to one listener call, except success, where the call is
 * deferred to the decoding thread. Failures are told apart only by their message text.
 */
package app.identify.wbcf;

import app.log2.Logger;
import app.util.strings.StringFormat;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.identification.wbcf.WBCFHelper;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;

/**
 * Maps a face-verification result onto the helper's listener. Success goes on to image decoding,
 * and every other path ends in onFailure with code 0.
 */
public class WbcfResultCallback implements WbCloudFaceVerifyResultListener {
    /**
     * Gives access to the shared WBCFHelper's logger and listener. The callback keeps no state of
     * its own.
     */
    public final WbcfHelperHolder owner;

    public WbcfResultCallback(WbcfHelperHolder wbcfHelperHolder) {
        this.owner = wbcfHelperHolder;
    }

    @Override
    public void onFinish(WbFaceVerifyResult faceVerifyResult) {
        // A null result skips all logging and goes straight to onFailure.
        if (faceVerifyResult != null) {
            // Field a marks success. Fields c and d are logged, and e holds the Base64 user image
            // that is decoded next.
            if (faceVerifyResult.isSuccess()) {
                Logger logger = this.owner.helper.logger;
                // The live rate and similarity scores are logged at INFO before decoding starts.
                StringBuilder sb = StringFormat.MessageFormatter.newBuilderWith("刷脸成功!");
                sb.append(" liveRate=");
                sb.append(faceVerifyResult.getLiveRate());
                sb.append("; similarity=");
                sb.append(faceVerifyResult.getSimilarity());
                logger.log(LoggerLevel.INFO, sb.toString());
                WBCFHelper helper = this.owner.helper;
                String userImageString = faceVerifyResult.getUserImageString();
                // Decoding runs on a new thread, so onSuccess is called from that thread,
                // not from this callback.
                new DecodeImageThread(helper, userImageString).start();
                return;
            }
            // When the result is not a success, the error object picks the message. An error that
            // is present is first logged in full with its domain, code, description and reason.
            WbFaceError faceErrorInfo = faceVerifyResult.getError();
            if (faceErrorInfo != null) {
                Logger logger2 = this.owner.helper.logger;
                StringBuilder sb2 = StringFormat.MessageFormatter.newBuilderWith("刷脸失败！");
                sb2.append("domain=");
                sb2.append(faceErrorInfo.getDomain());
                sb2.append(" ;code= ");
                sb2.append(faceErrorInfo.getCode());
                sb2.append(" ;desc=");
                sb2.append(faceErrorInfo.getDesc());
                sb2.append(";reason=");
                sb2.append(faceErrorInfo.getReason());
                logger2.log(LoggerLevel.ERROR, sb2.toString());
                // Only the comparison-server domain counts as a rejected match. It logs the scores
                // again and reports the not-passed message. Any other domain gets the separate
                // cancellation message.
                if (faceErrorInfo.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                    Logger logger3 = this.owner.helper.logger;
                    StringBuilder sb3 = StringFormat.MessageFormatter.newBuilderWith("对比失败，");
                    sb3.append("liveRate=");
                    sb3.append(faceVerifyResult.getLiveRate());
                    sb3.append("; ");
                    sb3.append("similarity=");
                    sb3.append(faceVerifyResult.getSimilarity());
                    logger3.log(LoggerLevel.ERROR, sb3.toString());
                    this.owner.helper.listener.onFailure(0, "认证不通过，请本人进行认证。");
                    return;
                }
                this.owner.helper.listener.onFailure(0, "认证取消");
                return;
            }
            // A failed result with no error object is logged and then reported with the same
            // message as a rejected match.
            this.owner.helper.logger.log(LoggerLevel.ERROR, "sdk返回error为空！");
            this.owner.helper.listener.onFailure(0, "认证不通过，请本人进行认证。");
            return;
        }
        this.owner.helper.listener.onFailure(0, "认证不通过，请本人进行认证");
    }
}
