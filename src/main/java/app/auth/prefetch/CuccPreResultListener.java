/*
 * Receives the pre-fetch outcome through the CallBack interface. onFailed forwards the code,
 * status, message and sequence id as a 1023 failure. onSuccess parses the response as JSON, and
 * when code is 0 and both fakeMobile and accessCode are valid, it caches them through SpStore
 * under the manager's requestPrefix, sets the static SdkConfig fields and reports success via the
 * dispatcher. Any other branch or a thrown exception ends in a failure report.
 */
package app.auth.prefetch;

import com.sdk.base.api.CallBack;

import org.json.JSONObject;

import app.util.AppUtils;
import app.fenronia.util.SpStore;
import app.fenronia.sdk.SdkConfig;

public class CuccPreResultListener implements CallBack<Object> {

    public final PreFetchManager task;
    public final String requestPrefix;
    public final int requestType;
    public final long startTime;
    public final long timeoutMillis;
    public final long sessionTime;
    public final String operator;

    public CuccPreResultListener(final PreFetchManager task, final String requestPrefix, final int requestType, final long startTime, final long timeoutMillis, final long sessionTime, final String operator) {
        this.task = task;
        this.requestPrefix = requestPrefix;
        this.requestType = requestType;
        this.startTime = startTime;
        this.timeoutMillis = timeoutMillis;
        this.sessionTime = sessionTime;
        this.operator = operator;
    }

    @Override
    public void onFailed(int code, int status, String msg, String seqId) {
        String errorMsg = "_code=" + code + "_msg=" + msg + "_status=" + status + "_seq=" + seqId;
        // The failure's second code is the callback's status rather than code; code appears only
        // inside the detail string.
        task.dispatcher.notifyFailure(1023, status, errorMsg, msg, requestType, operator, startTime, timeoutMillis, sessionTime);
    }

    @Override
    public void onSuccess(int code, String msg, int status, Object response, String seqId) {
        try {
            String currentOperator = SdkConfig.operator;
            // Only code 0 counts as success; status is only forwarded in failure reports.
            if (code == 0) {
                // A null response makes toString throw, which the catch below reports as failure
                // 1014.
                final JSONObject responseJson = new JSONObject(response.toString());
                String fakeMobile = responseJson.optString("fakeMobile");
                String accessCode = responseJson.optString("accessCode");
                if (AppUtils.isValid(fakeMobile) && AppUtils.isValid(accessCode)) {
                    SpStore.putString(task.requestPrefix, "number", fakeMobile);

                    // cache the pre-fetched result until the configured expiry (seconds)
                    long timeleft = SpStore.getLong(task.requestPrefix, "cuccPreFlag", 1800L);
                    // With the default of 1800 seconds, timeend becomes the current time plus
                    // 1800000 ms.
                    timeleft = timeleft * 1000L + System.currentTimeMillis();
                    SpStore.putLong(task.requestPrefix, "timeend", timeleft);
                    // No gwAuth entry is written in this flow; the cached accessCode carries this
                    // listener's requestPrefix in front.
                    SpStore.putString(task.requestPrefix, "last_accessCode", requestPrefix + accessCode);

                    SdkConfig.phoneNumber = fakeMobile;
                    SdkConfig.protocolName = "中国联通认证服务协议";
                    SdkConfig.protocolUrl = "https://auth.wosms.cn/html/oauth/protocol2.html";
                    SdkConfig.operator = "CUCC";
                    task.dispatcher.notifySuccess(1022, 1022, "预取号成功", "预取号成功", requestType, startTime, timeoutMillis, sessionTime);
                } else {
                    String errorMsg = "_code=" + code + "_msg=" + msg + "_status=" + status + "_response=" + response + "_seq=" + seqId;
                    task.dispatcher.notifyFailure(1023, status, errorMsg, msg, requestType, operator, startTime, timeoutMillis, sessionTime);
                }
            } else {
                String errorMsg = "_code=" + code + "_msg=" + msg + "_status=" + status + "_response=" + response + "_seq=" + seqId;
                task.dispatcher.notifyFailure(1023, status, errorMsg, msg, requestType, operator, startTime, timeoutMillis, sessionTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logTagged("ExceptionFenroNiaTask", "cuPreInfo Exception", e);
            task.dispatcher.notifyFailure(1014, 1014, new StringBuilder("mOperatePreCUCC--Exception_e=")
                    .append(e.toString()).toString(), e.getClass().getSimpleName(), requestType, operator, startTime, timeoutMillis, sessionTime);
        }
    }
}
