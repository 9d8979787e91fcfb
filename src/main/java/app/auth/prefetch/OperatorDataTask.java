/*
 * Turns the server's reply to an operator-configuration request into stored settings and one
 * reported outcome. onResponse parses the JSON body. When retCode is "0" and a data object is
 * present, it copies credentials, flags, timeouts and switch digits into SpStore under the
 * session's context, starts MobileNetworkChecker's auth and dispatches success. Every other
 * outcome, including a thrown exception and a transport failure routed to onFailure, ends in a
 * single dispatchFailure call on the session's resultDispatcher. simType and the three timing
 * values given at construction are forwarded unchanged to every dispatch.
 */
package app.auth.prefetch;

import android.os.SystemClock;

import java.util.Map;

import org.json.JSONObject;

import app.util.AppUtils;
import app.fenronia.sdk.SdkConfig;
import h.f.a.net.BaseCallback;
import task.TaskManager;
import app.fenronia.util.MobileNetworkChecker;
import app.fenronia.util.SpStore;
import app.util.strings.MessageFormatter;

/**
 * BaseCallback subclass whose fields are all final and set once by the constructor, so one
 * instance carries a single request's context through its onResponse or onFailure callback.
 */
public class OperatorDataTask extends BaseCallback {
    /**
     * Supplies the context for every SpStore read and write and the resultDispatcher that receives
     * the outcome.
     */
    public final AuthSession session;
    public final Map params;
    /**
     * Not read here except to pass into each dispatch call and into startAuth.
     */
    public final int simType;
    public final long startTime;
    public final long requestTime;
    public final long resultTime;

    @Override
    public void onResponse(String result) {
        String retCode;
        try {
            String updateVersion = SdkConfig.sdkVersion;

            // An invalid result skips all parsing and falls through to the 1019 "result isEmpty"
            // failure near the end of the try block.
            boolean resultOk = AppUtils.isValid(result);
            if (resultOk) {
                JSONObject resultObj = new JSONObject(result);
                // optString yields "" when the key is missing, so a body without retCode takes the
                // retCode-failed path, where parseRetCode("") falls back to 1019.
                retCode = resultObj.optString("retCode");
                boolean isSuccess = "0".equals(retCode);
                if (isSuccess) {
                    // optJSONObject returns null when "data" is absent or is not an object, which
                    // leads to the 1002 "data isEmpty" failure.
                    JSONObject resultData = resultObj.optJSONObject("data");
                    boolean isDataOk = resultData != null;
                    if (isDataOk) {
                        String cmccAppId = resultData.optString("cmccAppid");
                        String cmccAppKey = resultData.optString("cmccAppkey");
                        String cuccAppId = resultData.optString("cuccAppid");
                        String cuccAppKey = resultData.optString("cuccAppkey");
                        String woAppKey2 = resultData.optString("woClientId");
                        String woAppId = resultData.optString("woClientSecret");
                        String ctccAppKey = resultData.optString("ctccAppid");
                        String ctccAppId = resultData.optString("ctccAppkey");
                        String uniAppKey = resultData.optString("appId");
                        String isCanPorFlag = resultData.optString("reportFlag");
                        String appReportLog = resultData.optString("reportCount");
                        String limitCount = resultData.optString("reportMax");
                        String cmccPreFlag = resultData.optString("cmccPreFlag");
                        String cuccPreFlag = resultData.optString("cuccPreFlag");
                        String ctccPreFlag =
                                resultData.optString("ctccPreFlag");

                        String initFailFlag = resultData.optString("initFlag");
                        String authPageFlag = resultData.optString("authPageFlag");
                        String preFailFlag = resultData.optString("preFailFlag");
                        String cacheSwitchFlag = resultData.optString("ispStatus");
                        String accOff = resultData.optString("accOff");
                        String cmccCert = resultData.optString("pks");
                        String cmccFn = resultData.optString("cmccfn");
                        String accountSwitchFlag = resultData.optString("accountFlag");
                        String oauthType = resultData.optString("ns");
                        String backRp = resultData.optString("backrp");
                        String rptDly = resultData.optString("rptDly");
                        // These writes, including initResult=true, run before the accOff check, so
                        // they stay stored even when the user turns out to be disabled.
                        SpStore.putLong(this.session.context, "initTimestart", SystemClock.uptimeMillis());
                        SpStore.putString(this.session.context, "cmccAppid", cmccAppId);
                        SpStore.putString(this.session.context, "cmccAppkey", cmccAppKey);
                        SpStore.putString(this.session.context, "ctccAppid", ctccAppKey);
                        SpStore.putString(this.session.context, "ctccAppkey", ctccAppId);
                        SpStore.putString(this.session.context, "cuccAppid", cuccAppId);
                        SpStore.putString(this.session.context, "cuccAppkey", cuccAppKey);
                        SpStore.putString(this.session.context, "woClientId", woAppKey2);
                        SpStore.putString(this.session.context, "woClientSecret", woAppId);
                        SpStore.putString(this.session.context, "appId", uniAppKey);
                        SpStore.putBoolean(this.session.context, "initResult", true);
                        // Only the exact string "1" counts. It stores accOff, dispatches 1032 and
                        // returns, skipping every later flag write and startAuth.
                        boolean isLoginInvalid = AppUtils.isValid(accOff) && "1".equals(accOff);
                        if (isLoginInvalid) {
                            SpStore.putString(this.session.context, "accOff", accOff);
                            (this.session).resultDispatcher.dispatchFailure(1032, 1032, "用户被禁用", "check_error", this.simType, this.startTime, this.requestTime, this.resultTime);
                            return;
                        }
                        // Optional string fields overwrite stored values only when present and
                        // valid, so a field the server omits keeps whatever value was stored
                        // earlier.
                        if (AppUtils.isValid(rptDly)) {
                            SpStore.putString(this.session.context, "rptDly", rptDly);
                        }

                        if (AppUtils.isValid(backRp)) {
                            SpStore.putString(this.session.context, "backrp", backRp);
                        }

                        if (AppUtils.isValid(oauthType)) {
                            SpStore.putString(this.session.context, "ns", oauthType);
                        }

                        if (AppUtils.isValid(cmccFn)) {
                            SpStore.putString(this.session.context, "cmccfn", cmccFn);
                        }

                        if (AppUtils.isValid(accountSwitchFlag)) {
                            SpStore.putString(this.session.context, "accountFlag", accountSwitchFlag);
                        }
                        // "sto" holds the init, phone info and login auth timeouts, comma separated
                        String timeOutData = resultData.optString("sto");
                        if (AppUtils.isValid(timeOutData)) {
                            // A single comma passes this check, but three indices are read.
                            // "5000,3000,4000" stores initTimeOut 5000. "5000,3000" throws
                            // ArrayIndexOutOfBoundsException at timeOuts[2], and a non-numeric
                            // part throws NumberFormatException; both land in the catch below and
                            // become a 1014 failure.
                            boolean isTimeOutOk = timeOutData.contains(",");
                            if (isTimeOutOk) {
                                String[] timeOuts = timeOutData.split(",");
                                String initTimeOut = timeOuts[0];
                                String phoneInfoTimeOut = timeOuts[1];
                                String loginAuthTimeOut = timeOuts[2];
                                SpStore.putInt(this.session.context, "initTimeOut", Integer.parseInt(initTimeOut));
                                int inputPhoneInfoTimeOut = SdkConfig.phoneInfoTimeout;
                                // A value of -1 in SdkConfig.phoneInfoTimeout is taken to mean no
                                // caller-set timeout, so both server values are stored. Otherwise
                                // the caller's value is written under both keys and the server's
                                // second and third parts are ignored.
                                if (-1 == inputPhoneInfoTimeOut) {
                                    SpStore.putInt(this.session.context, "getPhoneInfoTimeOut", Integer.parseInt(phoneInfoTimeOut));
                                    SpStore.putInt(this.session.context, "openLoginAuthTimeOut", Integer.parseInt(loginAuthTimeOut));
                                } else {
                                    SpStore.putInt(this.session.context, "getPhoneInfoTimeOut", inputPhoneInfoTimeOut);
                                    SpStore.putInt(this.session.context, "openLoginAuthTimeOut", SdkConfig.phoneInfoTimeout);
                                }
                            }
                        }

                        if (AppUtils.isValid(authPageFlag)) {

                            // Long.parseLong throws on a non-numeric value. That aborts every
                            // later write and leaves the earlier ones in place, because nothing
                            // here is rolled back.
                            SpStore.putLong(this.session.context, "authPageFlag", Long.parseLong(authPageFlag));
                        }

                        if (AppUtils.isValid(isCanPorFlag)) {
                            SpStore.putLong(this.session.context, "reportFlag", Long.parseLong(isCanPorFlag));
                        }

                        if (AppUtils.isValid(appReportLog)) {

                            SpStore.putLong(this.session.context, "reportCount", Long.parseLong(appReportLog));
                        }

                        if (AppUtils.isValid(limitCount)) {
                            SpStore.putInt(this.session.context, "reportMax", Integer.parseInt(limitCount));
                        }

                        if (AppUtils.isValid(cmccPreFlag)) {
                            SpStore.putLong(this.session.context, "cmccPreFlag", Long.parseLong(cmccPreFlag));
                        }

                        if (AppUtils.isValid(cuccPreFlag)) {
                            SpStore.putLong(this.session.context, "cuccPreFlag", Long.parseLong(cuccPreFlag));
                        }

                        if (AppUtils.isValid(ctccPreFlag)) {
                            SpStore.putLong(this.session.context, "ctccPreFlag", Long.parseLong(ctccPreFlag));
                        }

                        // A blank or "0" value is replaced by 3600. For example, "" stores 3600
                        // and "120" stores 120, so initFlag is written on every successful
                        // response.
                        if (AppUtils.isBlank(initFailFlag) || "0".equals(initFailFlag)) {
                            SpStore.putLong(this.session.context, "initFlag", 3600L);
                        } else {
                            SpStore.putLong(this.session.context, "initFlag", Long.parseLong(initFailFlag));
                        }

                        if (AppUtils.isValid(preFailFlag)) {
                            SpStore.putLong(this.session.context, "preFailFlag", Long.parseLong(preFailFlag));
                        }

                        // pks is always written: the server value when valid, otherwise the
                        // built-in constant.
                        if (AppUtils.isValid(cmccCert)) {
                            SpStore.putString(this.session.context, "pks", cmccCert);
                        } else {
                            SpStore.putString(this.session.context, "pks", "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==");
                        }

                        // "ispStatus" holds one switch digit per carrier
                        if (AppUtils.isValid(cacheSwitchFlag)) {
                            // Four or more characters means the first four are each parsed as a
                            // single digit, and any further characters are ignored. For example,
                            // "1101" gives cmcc 1, cucc 1, ctcc 0 and wo 1. A non-digit character
                            // throws and ends in the 1014 failure.
                            boolean isSwitchOk = (cacheSwitchFlag.length() >= 4);
                            if (isSwitchOk) {
                                int cmccSwitch = Integer.parseInt(String.valueOf(cacheSwitchFlag.charAt(0)));
                                int cuccSwitch = Integer.parseInt(String.valueOf(cacheSwitchFlag.charAt(1)));
                                int ctccSwitch = Integer.parseInt(String.valueOf(cacheSwitchFlag.charAt(2)));
                                int woSwitch = Integer.parseInt(String.valueOf(cacheSwitchFlag.charAt(3)));

                                // The default of 1 means that on a first run, an "1111" string
                                // matches the defaults and does not clear the cache.
                                int local_cmccSwitch = SpStore.getInt(this.session.context, "cmccSwitch", 1);
                                int local_cuccSwitch = SpStore.getInt(this.session.context, "cuccSwitch", 1);
                                int local_ctccSwitch = SpStore.getInt(this.session.context, "ctccSwitch", 1);
                                int local_woSwitch = SpStore.getInt(this.session.context, "woSwitch", 1);
                                // any changed switch invalidates the cached data
                                if (local_cmccSwitch != cmccSwitch || local_cuccSwitch != cuccSwitch || local_ctccSwitch != ctccSwitch || woSwitch != local_woSwitch) {
                                    // The cache is cleared before the new switch values are
                                    // stored, because the comparison needs the previously stored
                                    // values.
                                    TaskManager.getInstance().clearScripCache(this.session.context);
                                }

                                SpStore.putInt(this.session.context, "woSwitch", woSwitch);
                                SpStore.putInt(this.session.context, "cmccSwitch", cmccSwitch);
                                SpStore.putInt(this.session.context, "cuccSwitch", cuccSwitch);
                                SpStore.putInt(this.session.context, "ctccSwitch", ctccSwitch);
                            } else {
                                // This branch is reached only when the string is valid but shorter
                                // than 4. Exactly 3 characters stores three switches and forces
                                // woSwitch to 0 without clearing the cache, while lengths 1 or 2
                                // store nothing.
                                boolean isThreeSwitchOk = (AppUtils.isValid(cacheSwitchFlag) && cacheSwitchFlag.length() == 3);
                                if (isThreeSwitchOk) {
                                    SpStore.putInt(this.session.context, "cmccSwitch", Integer.parseInt(String.valueOf(cacheSwitchFlag.charAt(0))));
                                    SpStore.putInt(this.session.context, "cuccSwitch", Integer.parseInt(String.valueOf(cacheSwitchFlag.charAt(1))));
                                    SpStore.putInt(this.session.context, "ctccSwitch", Integer.parseInt(String.valueOf(cacheSwitchFlag.charAt(2))));
                                    SpStore.putInt(this.session.context, "woSwitch", 0);
                                }
                            }
                        }


                        // Auth is started before the success dispatch, so it runs only after all
                        // settings above are stored.
                        MobileNetworkChecker.getInstance().startAuth(this.session.context, true, this.simType, this.startTime, this.requestTime, this.resultTime);
                        (this.session).resultDispatcher.dispatchSuccess(1022, 1022, "初始化成功", "初始化成功", this.simType, this.startTime, this.requestTime, this.resultTime);
                        return;
                    }
                    (this.session).resultDispatcher.dispatchFailure(1002, 1002, result, "data isEmpty", this.simType, this.startTime, this.requestTime, this.resultTime);
                    return;
                }
                (this.session).resultDispatcher.dispatchFailure(1019, parseRetCode(retCode), result, "retCode failed", this.simType, this.startTime, this.requestTime, this.resultTime);
                return;
            }
            (this.session).resultDispatcher.dispatchFailure(1019, 1019, "result isEmpty", "result isNotEmpty", this.simType, this.startTime, this.requestTime, this.resultTime);
            return;
        } catch (Exception e) {
            // This catch handles JSONException from a malformed body and the parse and index
            // errors above. It reports 1014 with the exception's string in the message and its
            // simple class name as the last text.
            e.printStackTrace();
            AppUtils.logTagged("ExceptionFenroNiaTask", "getOperatorData Exception", e);
            (this.session).resultDispatcher.dispatchFailure(1014, 1014, MessageFormatter.newBuilderWith("getOperatorData--Exception_e=").append(e.toString()).toString(), e.getClass().getSimpleName(), this.simType, this.startTime, this.requestTime, this.resultTime);
            return;
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // Transport-level failure: 1007 is passed as the first code, and the code delivered by
        // BaseCallback is passed through as the second.
        this.session.resultDispatcher.dispatchFailure(1007, code, MessageFormatter.concatStrings("getOperatorInfo()__onFailure==", message), message, this.simType, this.startTime, this.requestTime, this.resultTime);
    }

    /**
     * Converts a server retCode to an int, falling back to 1019, the same code used for retCode
     * failures, when the text is not a valid integer, as with "" or "E01".
     */
    private static int parseRetCode(String retCode) {
        try {
            return Integer.parseInt(retCode);
        } catch (NumberFormatException e) {
            return 1019;
        }
    }

    public OperatorDataTask(AuthSession session, Map params, int simType, long startTime, long requestTime, long resultTime) {
        super();
        this.session = session;
        this.params = params;
        this.simType = simType;
        this.startTime = startTime;
        this.requestTime = requestTime;
        this.resultTime = resultTime;
    }

}
