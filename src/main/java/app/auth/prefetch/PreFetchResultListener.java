/*
 * Callback that turns the JSON reply of a prefetch request into either a cached phone-number
 * result or an error, routed through the manager's resultDispatcher. The request id, token and
 * timing values captured at construction are passed unchanged to every dispatch call. On success
 * it writes the number and an expiry time to SpStore under manager.appId and updates the SdkConfig
 * globals before dispatching. Readers of those globals therefore already see the new values when
 * the success callback fires.
 */
package app.auth.prefetch;

import com.unikuwei.mianmi.account.shield.ResultListener;

import org.json.JSONObject;

import app.fenronia.sdk.SdkConfig;
import app.fenronia.util.SpStore;
import app.util.AppUtils;

public class PreFetchResultListener implements ResultListener {
    public final PreFetchManager manager;
    public final String appId;
    public final int requestId;
    public final long startTime;
    public final long sendTime;
    public final long timeoutMs;
    public final String token;

    public PreFetchResultListener(PreFetchManager manager, String appId, int requestId,
                                  long startTime, long sendTime, long timeoutMs, String token) {
        this.manager = manager;
        this.appId = appId;
        this.requestId = requestId;
        this.startTime = startTime;
        this.sendTime = sendTime;
        this.timeoutMs = timeoutMs;
        this.token = token;
    }

    @Override
    public void onResult(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            // optInt yields 0 when resultCode is absent or not numeric, so such a reply takes the
            // success branch and then depends on resultData.
            int resultCode = resultObject.optInt("resultCode");
            String operateType = SdkConfig.operatorType;
            String resultData = resultObject.optString("resultData");
            String resultMsg = resultObject.optString("resultMsg");

            if (resultCode == 0) {
                // A zero code with empty resultData still counts as a failure and is reported with
                // code 1023, the same as a nonzero code.
                if (!AppUtils.isNotEmpty(resultData)) {
                    manager.resultDispatcher.dispatchError(1023, resultCode, result, resultMsg, requestId, token, startTime, sendTime, timeoutMs);
                    return;
                }

                JSONObject dataObj = new JSONObject(resultData);
                String mobile = dataObj.optString("mobile");
                String accessCode = dataObj.optString("accessCode");

                SpStore.putString(manager.appId, "number", mobile);

                // cuccPreFlag holds a lifetime in seconds. With the default of 1800, timeend
                // becomes the current time plus 1,800,000 ms, thirty minutes ahead.
                long timeOut = SpStore.getLong(manager.appId, "cuccPreFlag", 1800L);
                SpStore.putLong(manager.appId, "timeend", System.currentTimeMillis() + timeOut * 1000L);
                // The stored value is this listener's appId followed directly by the access code;
                // for example, A1 and X9 give A1X9.
                SpStore.putString(manager.appId, "last_accessCode", appId + accessCode);

                SdkConfig.phoneNumber = mobile;
                SdkConfig.protocolName = "中国联通认证服务协议";
                SdkConfig.protocolUrl = "https://auth.wosms.cn/html/oauth/protocol2.html";
                SdkConfig.operatorType = "CUCC";

                manager.resultDispatcher.dispatchSuccess(1022, 1022, "预取号成功", resultMsg, requestId, startTime, sendTime, timeoutMs);
                return;
            }

            manager.resultDispatcher.dispatchError(1023, resultCode, result, resultMsg, requestId, token, startTime, sendTime, timeoutMs);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logError("ExceptionFenroNiaTask", "woPreInfo Exception", e);
            // Any exception, including malformed JSON in the reply or in resultData, is reported
            // as 1014. The message carries the exception text and the detail carries its simple
            // class name.
            manager.resultDispatcher.dispatchError(1014, 1014, new StringBuilder("mOperatePreCUCC--Exception_e=").append(e.toString()).toString(), e.getClass().getSimpleName(), requestId, token, startTime, sendTime, timeoutMs);
        }
    }
}
