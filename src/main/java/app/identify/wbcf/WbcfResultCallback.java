package app.identify.wbcf;

import app.log2.Logger;
import app.util.strings.StringFormat;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.identification.wbcf.WBCFHelper;

/**
 * Maps a face-verification result onto the helper's listener. Success goes on to image decoding,
 * and every other path ends in onVerifyFailed with code 0.
 */
public class WbcfResultCallback implements h.o.a.b.c.b {
    public final WbcfHelperHolder owner;

    public WbcfResultCallback(WbcfHelperHolder wbcfHelperHolder) {
        this.owner = wbcfHelperHolder;
    }

    public void a(h.o.a.b.d.b faceVerifyResult) {
        if (faceVerifyResult != null) {
            // Field a marks success. Fields b to e are logged, and e holds the Base64 user image
            // that is decoded next.
            if (faceVerifyResult.a) {
                Logger logger = this.owner.helper.logger;
                StringBuilder sb = StringFormat.MessageFormatter.newBuilderWith("刷脸成功! Sign=");
                sb.append(faceVerifyResult.b);
                sb.append("; liveRate=");
                sb.append(faceVerifyResult.c);
                sb.append("; similarity=");
                sb.append(faceVerifyResult.d);
                sb.append("userImageString=");
                sb.append(faceVerifyResult.e);
                logger.log(LoggerLevel.INFO, sb.toString());
                WBCFHelper helper = this.owner.helper;
                String userImageString = faceVerifyResult.e;
                // Decoding runs on a new thread, so onVerifySuccess is called from that thread,
                // not from this callback.
                new DecodeImageThread(helper, userImageString).start();
                return;
            }
            h.o.a.b.d.a faceErrorInfo = faceVerifyResult.f;
            if (faceErrorInfo != null) {
                Logger logger2 = this.owner.helper.logger;
                StringBuilder sb2 = StringFormat.MessageFormatter.newBuilderWith("刷脸失败！");
                sb2.append("domain=");
                sb2.append(faceErrorInfo.a_4);
                sb2.append(" ;code= ");
                sb2.append(faceErrorInfo.b);
                sb2.append(" ;desc=");
                sb2.append(faceErrorInfo.c);
                sb2.append(";reason=");
                sb2.append(faceErrorInfo.d);
                logger2.log(LoggerLevel.ERROR, sb2.toString());
                // Only this error domain also logs liveRate and similarity and gets the first
                // failure message. Every other domain gets the second message.
                if (faceErrorInfo.a_4.equals("WBFaceErrorDomainCompareServer")) {
                    Logger logger3 = this.owner.helper.logger;
                    StringBuilder sb3 = StringFormat.MessageFormatter.newBuilderWith("对比失败，");
                    sb3.append("liveRate=");
                    sb3.append(faceVerifyResult.c);
                    sb3.append("; ");
                    sb3.append("similarity=");
                    sb3.append(faceVerifyResult.d);
                    logger3.log(LoggerLevel.ERROR, sb3.toString());
                    this.owner.helper.listener.onVerifyFailed(0, "认证不通过，请本人进行认证。");
                    return;
                }
                this.owner.helper.listener.onVerifyFailed(0, "认证取消");
                return;
            }
            // A failed result with no error info is still reported as a verification failure.
            this.owner.helper.logger.log(LoggerLevel.ERROR, "sdk返回error为空！");
            this.owner.helper.listener.onVerifyFailed(0, "认证不通过，请本人进行认证。");
            return;
        }
        // A null result is treated as a failed verification.
        this.owner.helper.listener.onVerifyFailed(0, "认证不通过，请本人进行认证");
    }
}
