/*
 * Network callback for SendTuringPackage requests that only logs. b writes a success line, and a
 * writes a failure line with the error type, code and message. It keeps no state and changes
 * nothing in the fragment.
 */
package face.verify.flow;

import app.log2.Logger;
import com.webank.facelight.net.SendTuringPackage;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

public class TuringPackageCallback implements  WeReq.a<SendTuringPackage.GetFaceCompareTypeResponse> {
    public TuringPackageCallback(final FaceFragment fragment) {

    }

    /**
     *发包成功
     */
    @Override
    public void b(final WeReq req, final SendTuringPackage.GetFaceCompareTypeResponse baseResponse) {
        Logger.info(FaceFragment.TAG, "sendTuringPackage onSuccess");
    }

    /**
     *发包失败
     */
    @Override
    public void a(final WeReq req, final WeReq.ErrType errType, final int code, final String s,final IOException e) {
        // For example, code 500 and s "err" log "sendTuringPackage onFailed:" plus the error type,
        // then ",code=500,s=err". The IOException is not included.
        Logger.info(FaceFragment.TAG,new StringBuilder().append("sendTuringPackage onFailed:").append(errType).
                append(",code=").append(code).append(",s=").append(s).toString());
    }

    @Override
    public void c(final WeReq req) {

    }

    @Override
    public void onFinish() {

    }
}
