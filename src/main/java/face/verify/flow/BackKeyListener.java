/*
 * Turns a back-key release on the result screen into the final verification result. It reads the
 * outcome fields on FaceResultFragment and builds a FaceVerifyResult. It hands that result to the
 * object in sdk.a_4, cast to WbcfResultCallback, and then finishes the activity. The fragment's
 * clicked flag is set first, so a second press is never handled.
 */
package face.verify.flow;

import android.view.KeyEvent;
import android.view.View;

import app.face.core.api.data.FaceErrorInfo;
import app.face.core.api.data.FaceVerifyResult;
import app.identify.wbcf.WbcfResultCallback;
import com.webank.facelight.R;

public class BackKeyListener  implements View.OnKeyListener {
    private final FaceResultFragment fragment;

    public BackKeyListener(final FaceResultFragment fragment1) {
        this.fragment = fragment1;
    }

    /**
     * 仅在返回键抬起时处理，且只处理一次
     */
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only the ACTION_UP of KEYCODE_BACK is handled, and only while clicked is false. Any
        // other key or action returns false, which leaves the event to other handlers.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && !fragment.clicked) {
            fragment.clicked = true;
            // On success the result is delivered before the activity check, so it still goes out
            // when the fragment has lost its activity. The event is then consumed without calling
            // finish.
            if (fragment.uploadSuccess) {
                fragment.sdk.P = true;
                if (fragment.sdk.a_4 != null) {
                    FaceVerifyResult result = new FaceVerifyResult();
                    result.success = true;
                    String agreementNo = fragment.sdk.c.agreementNo;
                    result.sign = fragment.sign;
                    result.liveRate = fragment.liveRate;
                    result.similarity = fragment.similarity;
                    result.errorInfo = null;
                    ((WbcfResultCallback) fragment.sdk.a_4).onResult(result);
                }
                if (fragment.getActivity() == null) {
                    return true;
                }
            } else {
                // On failure the activity is checked first, so nothing is delivered when there is
                // none. Because clicked is already true, later presses are ignored.
                if (fragment.getActivity() == null) {
                    return true;
                }
                fragment.sdk.P = true;
                if (fragment.sdk.a_4 != null) {
                    FaceVerifyResult result = new FaceVerifyResult();
                    result.success = false;
                    String agreementNo = fragment.sdk.c.agreementNo;
                    result.sign = fragment.sign;
                    result.liveRate = fragment.liveRate;
                    result.similarity = fragment.similarity;
                    FaceErrorInfo errorInfo = new FaceErrorInfo();
                    // faceCode must be non-null here. Codes 51100 and 51200 get the network domain
                    // and the localized request-failure text. Any other code, e.g. "1", gets the
                    // server domain with faceMsg as its message.
                    if (fragment.faceCode.equals("51100") || fragment.faceCode.equals("51200")) {
                        errorInfo.domain = "WBFaceErrorDomainCompareNetwork";
                        errorInfo.code = fragment.faceCode;
                        errorInfo.message = fragment.getStringRes(R.string.wbcf_request_fail);
                    } else {
                        errorInfo.domain = "WBFaceErrorDomainCompareServer";
                        errorInfo.code = fragment.faceCode;
                        errorInfo.message = fragment.faceMsg;
                    }
                    errorInfo.detailMsg = fragment.faceMsg;
                    result.errorInfo = errorInfo;
                    ((WbcfResultCallback) fragment.sdk.a_4).onResult(result);
                }
            }
            fragment.getActivity().finish();
            return true;
        }
        return false;
    }
}
