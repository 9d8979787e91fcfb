/*
 * Handles the pre-fetch reply delivered through ResultListener by parsing it as JSON. When result
 * is 0 and the data object has valid number, accessCode and gwAuth values, it caches them through
 * SpStore under the owning PreFetchManager's requestPrefix, sets the static SdkConfig fields and
 * reports success through the manager's dispatcher. Every other outcome, including an empty reply
 * or malformed JSON, is reported as a failure along with the timing values captured at
 * construction.
 */
package app.auth.prefetch;

import cn.com.chinatelecom.account.api.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.fenronia.util.SpStore;
import app.fenronia.sdk.SdkConfig;

public class CtccPreResultListener implements ResultListener {
    /**
     * Owning manager: its requestPrefix namespaces the SpStore keys and its dispatcher receives
     * each success or failure report.
     */
    public final PreFetchManager task;
    /**
     * Only prepended to the cached accessCode; the SpStore namespace comes from task.requestPrefix
     * instead.
     */
    public final String requestPrefix;
    public final int requestType;
    public final long startTime;
    public final long timeoutMillis;
    public final long sessionTime;
    public final String operator;

    public CtccPreResultListener(final PreFetchManager task, final String requestPrefix, final int requestType, final long startTime, final long timeoutMillis, final long sessionTime, final String operator) {
        this.task = task;
        this.requestPrefix = requestPrefix;
        this.requestType = requestType;
        this.startTime = startTime;
        this.timeoutMillis = timeoutMillis;
        this.sessionTime = sessionTime;
        this.operator = operator;
    }

    @Override
    public void onResult(String response) {
        try {
            if (AppUtils.isValid(response)) {
                JSONObject resultJson = new JSONObject(response);
                // optInt yields 0 when result is absent, so a reply without that key still goes on
                // to the data checks.
                int result = resultJson.optInt("result");
                String currentOperator = SdkConfig.operator;
                if (result == 0) {
                    JSONObject dataJson = resultJson.optJSONObject("data");
                    if (dataJson != null) {
                        String number = dataJson.optString("number");
                        String accessCode = dataJson.optString("accessCode");
                        String gwauth = dataJson.optString("gwAuth");

                        // All three values must be valid; if any is not, the failure forwards the
                        // upstream result code, which is 0 on this path.
                        if (AppUtils.isValid(number) && AppUtils.isValid(accessCode) && AppUtils.isValid(gwauth)) {
                            SpStore.putString(task.requestPrefix, "number", number);

                            // cache the pre-fetched result until the configured expiry (seconds)
                            long timeleft = SpStore.getLong(task.requestPrefix, "ctccPreFlag", 600L);
                            // With the default of 600 seconds, timeend becomes the current time
                            // plus 600000 ms.
                            timeleft = timeleft * 1000L + System.currentTimeMillis();
                            SpStore.putLong(task.requestPrefix, "timeend", timeleft);
                            // The stored value is this listener's requestPrefix followed by the
                            // code, e.g. prefix "p" and code "abc" give "pabc".
                            SpStore.putString(task.requestPrefix, "last_accessCode", requestPrefix + accessCode);
                            SpStore.putString(task.requestPrefix, "ctcc_gwAuth", gwauth);

                            // These static fields are shared, so each success overwrites whatever
                            // an earlier success stored.
                            SdkConfig.phoneNumber = number;
                            SdkConfig.protocolName = "天翼服务及隐私协议";
                            SdkConfig.protocolUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                            SdkConfig.operator = "CTCC";
                            task.dispatcher.notifySuccess(1022, 1022, "预取号成功", "预取号成功", requestType, startTime, timeoutMillis, sessionTime);
                        } else {
                            task.dispatcher.notifyFailure(1023, result, response, AppUtils.getMsgFromJson(response), requestType, operator, startTime, timeoutMillis, sessionTime);
                        }
                    } else {
                        task.dispatcher.notifyFailure(1023, result, response, AppUtils.getMsgFromJson(response), requestType, operator, startTime, timeoutMillis, sessionTime);
                    }
                } else {
                    task.dispatcher.notifyFailure(1023, result, response, AppUtils.getMsgFromJson(response), requestType, operator, startTime, timeoutMillis, sessionTime);
                }
            } else {
                // No upstream result exists here, so 1023 is used for both codes.
                task.dispatcher.notifyFailure(1023, 1023, "response isEmpty", "response isEmpty", requestType, operator, startTime, timeoutMillis, sessionTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.logTagged("ExceptionFenroNiaTask", "CtAuth Exception", e);
            // Parse errors use code 1014, with the exception's simple class name as the short
            // message.
            task.dispatcher.notifyFailure(1014, 1014, new StringBuilder("mOperatePreCUCC--Exception_e=")
                    .append(e.toString()).toString(), e.getClass().getSimpleName(), requestType, operator, startTime, timeoutMillis, sessionTime);
        }
    }
}
