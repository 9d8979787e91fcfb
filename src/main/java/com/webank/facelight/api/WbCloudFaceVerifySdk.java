/*
 * Runs the setup and login stage of a face-verification session and holds the session's state as
 * one lazily created shared instance. Callers fill inputData, loginListener and the option fields,
 * build the HTTP client through getHttpClient or createHttpClient, and record device details with
 * collectDeviceInfo. requestLogin checks the nonce and sign, builds the login URL, encrypts a
 * session key, sends the request and decrypts the reply. A good reply copies server settings into
 * the fields and opens the guide or verify screen. Every failure goes to the WbcfHelperHolder
 * behind loginListener, so inputData and httpClient must be set before requestLogin runs.
 */
package com.webank.facelight.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.tencent.turingcam.TuringFaceDefender;
import com.tencent.youtu.ytagreflectlivecheck.jni.model.YTImageInfo;
import com.webank.facelight.net.LoginRequest;
import com.webank.facelight.net.model.Param;
import com.webank.facelight.net.model.result.LoginResult;
import com.webank.facelight.process.FaceVerifyStatus;
import com.webank.facelight.ui.FaceGuideActivity;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeReq;

import lib.app.core.verify.face.cloud.VerifyResultCallback;
import app.identify.wbcf.WbcfHelperHolder;
import lib.device.core.util.Analytics;
import lib.face.core.api.listener.LoginListener;
import lib.face.core.api.listener.ResultCallback;
import lib.face.core.net.crypto.ResponseDecryptor;
import lib.face.http.client.HttpClientFactory;
import lib.face.http.config.ClientConfig;
import lib.face.http.config.CookieStore;
import lib.face.http.config.MemoryCookieJar;
import lib.face.http.config.PublishTimelineCallback;
import lib.face.stats.core.GradeConfig;
import lib.face.stats.core.StatService;
import app.log2.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.util.Objects;
import java.util.Properties;

public class WbCloudFaceVerifySdk {
    /**
     * Shared instance created on first use by getInstance; the login callbacks also reach it
     * through getInstance when they hand over the result callback.
     */
    public static WbCloudFaceVerifySdk instance;
    /**
     * Caller-supplied credentials; requestLogin reads openApiNonce and openApiSign from it without
     * a null check, so it must be assigned first.
     */
    public InputData inputData;
    /**
     * Set only on a successful login, to a VerifyResultCallback wrapping the login listener.
     */
    public ResultCallback verifyCallback;
    /**
     * Receives every login failure and the success hand-off; the code casts it to WbcfHelperHolder
     * wherever it is used, so it must be that type.
     */
    public LoginListener loginListener;
    /**
     * When true, createHttpClient logs request and response bodies instead of nothing.
     */
    public boolean verboseLog;
    /**
     * Built by createHttpClient; getHttpClient returns it and creates it first if it is still
     * null.
     */
    public PublishTimelineCallback httpClient;

    /**
     * Caller options; buildReportProperties copies most of them into each analytics event, and
     * closeEyesEnabled is set by applyCloseEyeSetting.
     */
    public boolean closeEyesEnabled;
    /**
     * "1" makes eye-closing detection default to on when the caller's Bundle has no
     * isDetectCloseEyes entry; any other value defaults it to off.
     */
    public String defaultCloseEyesSetting = "1";
    public boolean playVoice;
    public boolean uploadVideo;
    public boolean camSwitch;
    public boolean showSuccessPage;
    public boolean showFailPage;
    public String colorMode;
    public String colorData;
    public String themeName;

    /**
     * Detection limits kept as decimal strings with their defaults, for example a yaw window of
     * -25 to 25 and a roll window of -20 to 20.
     */
    public String faceMinWidth = "150";
    public String faceMinHeight = "150";
    public String minBrightness = "0.2";
    public String maxBrightness = "0.5";
    public String minYawAngle = "-25";
    public String maxYawAngle = "25";
    public String minPitchAngle = "-25";
    public String maxPitchAngle = "25";
    public String minRollAngle = "-20";
    public String maxRollAngle = "20";
    public String occlusionThreshold = "0.5";
    public String eyeOpenThreshold = "0.5";
    /**
     * The only limit in this group held as an int rather than a string.
     */
    public int minFrameCount = 21;
    /**
     * Timeouts and retry limit, also held as strings.
     */
    public String overallTimeout = "30000";
    public String faceTimeout = "5000";
    public String tipTimeout = "1000";
    public String actionTimeout = "3000";
    public String verifyTimeout = "4000";
    public String prepareTimeout = "1000";
    public String retryLimit = "2";

    /**
     * Starts at 1 from the constructor and is reported in every analytics property set.
     */
    public int blinkSafetyLevel;
    public String verifyCount = "1";
    public String needAuth = "0";
    /**
     * Allows one switch to the backup host after a login network failure; the failure handler
     * clears it before retrying, so a second failure is reported instead of retried.
     */
    public boolean retryWithBackupHost;
    public String popupWarnSwitch = "0";
    public String optimalGradeType;
    public boolean checkVideo;

    /**
     * Image slots with no writer in this class; they start as null.
     */
    public YTImageInfo firstImageInfo;
    public YTImageInfo secondImageInfo;
    public YTImageInfo thirdImageInfo;
    /**
     * Overwritten on each successful login, with "0" used when the server omits the value; "1"
     * turns the stat service on.
     */
    public String needLogReport = "0";
    public String activeType;

    /**
     * The first three are filled from a successful login reply; all five start as empty strings
     * rather than null.
     */
    public String protocolCorpName = "";
    public String protocolNo = "";
    public String testMsg = "";
    public String tipText = "";
    public String hintText = "";

    /**
     * Further options and texts that this class's methods never assign, so they keep Java defaults
     * unless callers set them.
     */
    public String extraInfo;
    public boolean optionEnabled;
    public int configLevel;
    public int configMode;
    public boolean switchEnabled;
    public int pageCount;
    public String customText;
    public String resultText;
    public String labelText;
    public String titleText;
    public String noticeText;
    public String statusText;
    public String detailText;
    public boolean modeEnabled;
    public boolean checkEnabled;
    public boolean extraEnabled;
    public boolean previewEnabled;
    public boolean traceEnabled;
    public String sessionInfo;
    public String orderInfo;
    public int statusCode;
    public String extraData;

    /**
     * Only sets blinkSafetyLevel to 1; every other field keeps its declared default.
     */
    public WbCloudFaceVerifySdk() {
        FaceVerifyStatus.Mode mode = FaceVerifyStatus.Mode.GRADE;
        blinkSafetyLevel = 1;
    }

    /**
     * Double-checked creation: the unlocked test skips the lock once an instance exists, and the
     * second test inside the lock stops two racing threads from each building one.
     */
    public static WbCloudFaceVerifySdk getInstance() {
        if (instance == null) {
            synchronized (WbCloudFaceVerifySdk.class) {
                if (instance == null) {
                    instance = new WbCloudFaceVerifySdk();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the eye-closing flag from the caller's Bundle, falling back to
     * defaultCloseEyesSetting, and records the result as "1" or "0" in Param.
     */
    public static void applyCloseEyeSetting(WbCloudFaceVerifySdk sdk, Bundle args) {
        Logger.debug("WbCloudFaceVerifySdk", "setCloseEyeValue");
        // With the default "1", defValue is true, so a Bundle without isDetectCloseEyes enables
        // detection and Param receives "1".
        boolean defValue = sdk.defaultCloseEyesSetting.equals("1");
        sdk.closeEyesEnabled = args.getBoolean("isDetectCloseEyes", defValue);
        Logger.debug("WbCloudFaceVerifySdk", "defV=" + defValue + ",isEnableClose=" + sdk.closeEyesEnabled);
        Param.appendBlinkInfo(sdk.closeEyesEnabled ? "1" : "0");
    }

    /**
     * Routes a failure to the listener's helper: it logs, sends error 0 with a fixed message to
     * the helper callback, then logs the login-server domain with the code and reason. With no
     * listener only the warning is logged.
     */
    public static void notifyLoginFailed(WbCloudFaceVerifySdk sdk, String code, String message) {
        Logger.warn("WbCloudFaceVerifySdk", "LoginFailed!" + message);
        if (sdk.loginListener != null) {
            // The listener must be a WbcfHelperHolder; any other LoginListener implementation
            // would make this cast throw.
            WbcfHelperHolder listener = (WbcfHelperHolder) sdk.loginListener;
            listener.helper.logger.log(LoggerLevel.ERROR, "onLoginFailed!");
            listener.helper.callback.onError(0, "活体检测初始化失败");
            listener.helper.logger.log(LoggerLevel.ERROR, "登录失败！domain=" + "WBFaceErrorDomainLoginServer" + " ;code= " + code + " ;desc=" + "网络异常" + ";reason=" + message);
        }
    }

    /**
     * Same reporting path as notifyLoginFailed, but labelled with the parameter-error domain and
     * the caller's own desc. requestLogin uses it when an input check fails.
     */
    public final void reportLoginError(String code, String desc, String reason) {
        if (this.loginListener != null) {
            WbcfHelperHolder listener = (WbcfHelperHolder) this.loginListener;
            listener.helper.logger.log(LoggerLevel.ERROR, "onLoginFailed!");
            listener.helper.callback.onError(0, "活体检测初始化失败");
            listener.helper.logger.log(LoggerLevel.ERROR, "登录失败！domain=" + "WBFaceErrorDomainParams" + " ;code= " + code + " ;desc=" + desc + ";reason=" + reason);
        }
    }

    /**
     * Builds a fresh client on every call and replaces httpClient, so callers that want to reuse
     * one should go through getHttpClient.
     */
    public final PublishTimelineCallback createHttpClient() {
        this.httpClient = new PublishTimelineCallback();
        // Logging stays off unless verboseLog is set, which raises it to full bodies.
        WeLog.Level logLevel = WeLog.Level.NONE;
        if (this.verboseLog) {
            logLevel = WeLog.Level.BODY;
        }
        // Sends each HTTP log line to Logger under the tag WeHttp.
        WeLog.e_2 api = new WeLog.e_2() {
            @Override
            public void log(String message) {
                Logger.debug("WeHttp", message);
            }
        };
        ClientConfig config = this.httpClient.config();
        // Three timeouts, all set to the same value of 14.
        config.timeout(14L, 14L, 14L);
        WeLog builder = new WeLog();
        builder.a_4 = true;
        builder.b = true;
        builder.g = true;
        builder.h_3 = 3072;
        // The null check runs before the level is stored, so a null level fails here with a
        // message naming Level.NONE.
        Objects.requireNonNull(logLevel, "level == null. Use Level.NONE instead.");
        builder.f = logLevel;
        builder.d = api;
        config.weLog = builder;
        // A new in-memory cookie jar per client, so cookies last only as long as this client
        // object.
        config.cookieJar = new MemoryCookieJar();
        // The same jar goes on both the config and the underlying client builder, so both see the
        // same cookies.
        HttpClientFactory.Builder builder2 = config.clientBuilder();
        CookieStore jar = config.cookieJar;
        Objects.requireNonNull(jar, "cookieJar == null");
        builder2.cookieJar = jar;

        return this.httpClient;
    }

    public final void collectDeviceInfo(Context context) {
        String imei;
        // getImei is used on API levels above 28 or when READ_PHONE_STATE is not granted (a result
        // other than 0, PERMISSION_GRANTED); getImeiLegacy only when the permission is held on API
        // 28 or lower.
        if (Build.VERSION.SDK_INT > 28 || ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
            imei = Analytics.getImei(context);
        } else {
            imei = Analytics.getImeiLegacy(context);
        }
        Param.setImei(imei);
        int sdkVersion = Build.VERSION.SDK_INT;
        String deviceModel = Build.MODEL;
        Logger.debug("WbCloudFaceVerifySdk", "deviceModel=" + deviceModel);
        // network type of the current connection
        String networkType = "NETWORN_NONE";
        // A null context gives an empty network label. With no manager or no usable active network
        // the label stays NETWORN_NONE.
        if (context == null) {
            Logger.error("Utils", "传入的context为空！");
            networkType = "";
        } else {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectMgr != null) {
                NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    // Network type 1 is tested first, so a connected or connecting wifi link wins
                    // even when mobile data is also up.
                    NetworkInfo networkInfo = connectMgr.getNetworkInfo(1);
                    if (networkInfo != null && ((networkInfo.getState() == NetworkInfo.State.CONNECTED || networkInfo.getState() == NetworkInfo.State.CONNECTING))) {
                        networkType = "NETWORN_WIFI";
                    } else {
                        // Falls back to network type 0, the mobile link. If it is neither
                        // connected nor connecting, the label stays NETWORN_NONE.
                        NetworkInfo mobileInfo = connectMgr.getNetworkInfo(0);
                        if (mobileInfo != null) {
                            NetworkInfo.State state = mobileInfo.getState();
                            String subTypeName = mobileInfo.getSubtypeName();
                            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                                // Buckets the active network's subtype into generations. For
                                // example subtype 13 gives NETWORN_4G and subtype 3 gives
                                // NETWORN_3G.
                                switch (activeNetInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                        networkType = "NETWORN_2G";
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                        networkType = "NETWORN_3G";
                                        break;
                                    case 13:
                                        networkType = "NETWORN_4G";
                                        break;
                                    // Unlisted subtypes fall back to the subtype name: "WCDMA",
                                    // matched without regard to case, gives NETWORN_3G, and any
                                    // other name gives NETWORN_MOBILE.
                                    default:
                                        networkType = (subTypeName.equalsIgnoreCase("TD-SCDMA") ||
                                                subTypeName.equalsIgnoreCase("WCDMA") ||
                                                subTypeName.equalsIgnoreCase("CDMA2000")) ? "NETWORN_3G" : "NETWORN_MOBILE";
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Key order and names are fixed: di, dt, dv, dm, st, wv, tsv.
        StringBuilder builder = new StringBuilder();
        builder.append("di=");
        builder.append(imei);
        builder.append(";dt=");
        builder.append("Android");
        builder.append(";dv=");
        builder.append(String.valueOf(sdkVersion));
        builder.append(";dm=");
        builder.append(deviceModel);
        builder.append(";st=");
        builder.append(networkType);
        builder.append(";wv=");
        builder.append("v4.2.1.0");
        builder.append(";tsv=");
        builder.append(TuringFaceDefender.getSDKVersion());
        String sb = builder.toString();
        Param.setDeviceInfo(sb);
        Logger.debug("WbCloudFaceVerifySdk", "deviceInfo:" + Param.getDeviceInfo());
    }

    /**
     * Validates the two signing inputs, builds the login URL and sends it asynchronously. The
     * result is either a launched verification screen or one call to the login listener's failure
     * path.
     */
    public final void requestLogin(Context context) {
        Logger.debug("WbCloudFaceVerifySdk", "validateAppPermission");
        // Set on every call before any validation, so it is true even when the login is later
        // rejected.
        permissionValidated = true;
        String requestUrl = null;
        Logger.debug("WbCloudFaceVerifySdk", "initLoginRequest");
        String userId = Param.getUserId();
        String nonce = this.inputData.openApiNonce;
        // A missing nonce is reported as code 11000 and leaves requestUrl null, so no request is
        // sent. The sign check below is skipped.
        if(nonce == null || nonce.length() == 0) {
            Logger.error("WbCloudFaceVerifySdk","openApiNonce is null!");
            Analytics.reportEvent(context, "faceservice_params_invalid", "openApiNonce", null);
            reportLoginError("11000", "传入参数为空", "传入openApiNonce为空");
        } else {
            nonce = this.inputData.openApiNonce;
            Logger.debug("WbCloudFaceVerifySdk", "nonce ok");
            String openApiSign = this.inputData.openApiSign;
            if(openApiSign == null || openApiSign.length() == 0) {
                Logger.error("WbCloudFaceVerifySdk","openApiSign is null!");
                Analytics.reportEvent(context, "faceservice_params_invalid", "openApiSign", null);
                reportLoginError("11000", "传入参数为空", "传入openApiSign为空");
            } else {
                openApiSign = this.inputData.openApiSign;
                Logger.debug("WbCloudFaceVerifySdk", "sign ok");
                Logger.debug("WbCloudFaceVerifySdk", "return url");
                // The query carries app id, version, nonce, user id and sign from Param and
                // inputData. Values are concatenated as-is with no URL encoding.
                requestUrl = "api/idap/v2/ssoLoginEn?app_id=" + Param.getAppId() + "&version=" + Param.getVersion() + "&nonce=" + nonce + "&user_id=" + userId + "&sign=" + openApiSign;
            }
        }

        // Only reached with a URL when both the nonce and the sign are non-empty.
        if (!TextUtils.isEmpty(requestUrl)) {
            // enKey is the plain key later handed to the decryptor for the reply; its encrypted
            // form enAESKey is passed to LoginRequest with the URL.
            String enKey = Analytics.getEncryptKey();
            if (TextUtils.isEmpty(enKey)) {
                enKey = Analytics.getEncryptKey();
            }
            String enAESKey = null;
            try {
                enAESKey = Analytics.encryptAesKey(enKey.getBytes("utf8"));
                Logger.debug("WbCloudFaceVerifySdk", "get enAESKey:" + enAESKey);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.error("WbCloudFaceVerifySdk", "enAESKey failed:" + ex.getLocalizedMessage());
                Analytics.reportEvent((Context)null, "faceservice_encry_enkey_fail", "login enAESKey FAILED:" + ex.getMessage(), null);
            }
            Logger.debug("WbCloudFaceVerifySdk", "start login request");
            Analytics.reportEvent(context, "faceservice_login_start", null, null);
            // Final copies let the anonymous handler use the URL and both keys after this method
            // returns.
            final String loginUrl = requestUrl;
            final String aesKey = enKey;
            final String encryptedAesKey = enAESKey;
            LoginRequest.requestExec(this.httpClient, requestUrl, enKey, enAESKey, new WeReq.a() {
                // Network-failure path: it either retries once on the backup host or reports code
                // 21100 to the listener.
                @Override
                public void a(WeReq weReq, WeReq.ErrType errType, int code, String message, IOException exception) {
                    Logger.error("WbCloudFaceVerifySdk", "LoginRequest failed! type=" + errType + ",code=" + code + ",msg=" + message);
                    Analytics.reportEvent(context, "faceservice_login_network_fail", code + "+" + message, WbCloudFaceVerifySdk.this.buildReportProperties());
                    // retry once against the backup host
                    if (WbCloudFaceVerifySdk.this.retryWithBackupHost) {
                        Logger.warn("WbCloudFaceVerifySdk", "try again using idav6.webank.com");
                        WbCloudFaceVerifySdk.this.retryWithBackupHost = false;
                        Logger.warn("WbCloudFaceVerifySdk", "update baseurl=" + loginUrl);
                        WbCloudFaceVerifySdk.this.httpClient.config().baseUrl("https://idav6.webank.com/");
                        // The recursive call repeats validation, key creation and sending against
                        // the new base URL. Because the flag is already false, a second failure
                        // falls through to the listener.
                        WbCloudFaceVerifySdk.this.requestLogin(context);
                        return;
                    }
                    // With no listener, a final network failure is only logged and reported to
                    // analytics.
                    if (WbCloudFaceVerifySdk.this.loginListener != null) {
                        String message1 = "登陆时网络异常，onFail! code=" + code + "; msg=" + message;
                        WbcfHelperHolder listener = (WbcfHelperHolder) WbCloudFaceVerifySdk.this.loginListener;
                        listener.helper.logger.log(LoggerLevel.ERROR, "onLoginFailed!");
                        listener.helper.callback.onError(0, "活体检测初始化失败");
                        listener.helper.logger.log(LoggerLevel.ERROR, "登录失败！domain=" + "WBFaceErrorDomainLoginNetwork" + " ;code= " + "21100" + " ;desc=" + "网络异常" + ";reason=" + message1);
                    }
                }

                // Response path: each check that fails sets errorCode and message, and the shared
                // notifyLoginFailed at the end reports them. Only the success hand-off and the
                // decryption-failure branch return early.
                @Override
                public void b(WeReq weReq, Object data) {
                    String errorCode;
                    String message;
                    LoginRequest.LoginResponse resp = (LoginRequest.LoginResponse) data;
                    Logger.debug("WbCloudFaceVerifySdk", "login onSuccess");
                    if (resp != null) {
                        // An empty encrypted body means nothing to decrypt; the plain code, msg
                        // and debugMsg go into the 21200 message.
                        if (TextUtils.isEmpty(resp.enMsg)) {
                            Logger.warn("WbCloudFaceVerifySdk", "enMsg is null!" + resp.code + "," + resp.msg + "," + resp.debugMsg);
                            Analytics.reportEvent(context, "faceservice_login_fail", "enMsg is null!" + resp.code + "," + resp.msg + "," + resp.debugMsg, WbCloudFaceVerifySdk.this.buildReportProperties());
                            errorCode = "21200";
                            message = "enMsg is null!" + resp.code + "," + resp.msg + "," + resp.debugMsg;
                        } else {
                            String serverEn = resp.enMsg;
                            Logger.debug("WbCloudFaceVerifySdk", "start decry response");
                            LoginResult loginResult=null;
                            // Decrypts the reply with the same plain key whose encrypted form was
                            // sent, so the two must come from the same call.
                            try {
                                loginResult = ResponseDecryptor.getInstance().decrypt(serverEn, LoginResult.class, aesKey);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Logger.error("WbCloudFaceVerifySdk", "decry LoginResult failed!" + ex.getMessage());
                                Properties attributes = new Properties();
                                // The encrypted key is attached to the decryption-failure event
                                // only when it was produced.
                                if (encryptedAesKey != null) {
                                    attributes.setProperty("enKey", encryptedAesKey);
                                }
                                Analytics.reportEvent(context, "faceservice_data_serialize_decry_fail", "decry LoginResult failed!" + ex.getLocalizedMessage(), attributes);
                                Analytics.reportEvent(context, "faceservice_login_fail", "decry LoginResult failed!" + ex.getLocalizedMessage(), WbCloudFaceVerifySdk.this.buildReportProperties());
                                message = "decry LoginResult failed!" + ex.getMessage();
                                errorCode = "11002";
                                // Decryption failures use code 11002 and return here, so the
                                // shared notify call at the end does not fire a second time.
                                notifyLoginFailed(WbCloudFaceVerifySdk.this, errorCode, message);
                                return;
                            }
                            if (loginResult == null) {
                                errorCode = "21200";
                                message = "loginResult is null!";
                                Logger.warn("WbCloudFaceVerifySdk", message);
                            }
                            else{
                                // Only "0" counts as success. A non-empty other code is passed
                                // through unchanged as errorCode with the server's msg.
                                if (!TextUtils.isEmpty(loginResult.code)) {
                                    if (loginResult.code.equals("0")) {
                                        WbCloudFaceVerifySdk.this.protocolCorpName = loginResult.protocolCorpName;
                                        Logger.debug("WbCloudFaceVerifySdk", "protocolCorpName=" + WbCloudFaceVerifySdk.this.protocolCorpName);
                                        WbCloudFaceVerifySdk.this.protocolNo = loginResult.authProtocolVersion;
                                        Logger.debug("WbCloudFaceVerifySdk", "protocolNo=" + WbCloudFaceVerifySdk.this.protocolNo);
                                        WbCloudFaceVerifySdk.this.testMsg = loginResult.testMsg;
                                        Logger.debug("WbCloudFaceVerifySdk", "testMsg=" + WbCloudFaceVerifySdk.this.testMsg);
                                        // Optional flags fall back to "0" when absent. activeType
                                        // is cleared to null so a value from an earlier login does
                                        // not remain.
                                        if (loginResult.needLogReport != null) {
                                            WbCloudFaceVerifySdk.this.needLogReport = loginResult.needLogReport;
                                            Logger.debug("WbCloudFaceVerifySdk", "needLogReport=" + WbCloudFaceVerifySdk.this.needLogReport);
                                        } else {
                                            WbCloudFaceVerifySdk.this.needLogReport = "0";
                                        }
                                        if (loginResult.needAuth != null) {
                                            WbCloudFaceVerifySdk.this.needAuth = loginResult.needAuth;
                                            Logger.debug("WbCloudFaceVerifySdk", "needAuth=" + WbCloudFaceVerifySdk.this.needAuth);
                                        } else {
                                            WbCloudFaceVerifySdk.this.needAuth = "0";
                                        }
                                        // Unlike the fields above, an empty string here also falls
                                        // back to "0".
                                        if (!TextUtils.isEmpty(loginResult.popupWarnSwitch)) {
                                            WbCloudFaceVerifySdk.this.popupWarnSwitch = loginResult.popupWarnSwitch;
                                        } else {
                                            WbCloudFaceVerifySdk.this.popupWarnSwitch = "0";
                                        }
                                        if (loginResult.activeType != null) {
                                            Logger.info("WbCloudFaceVerifySdk", "loginRequest activeType =" + loginResult.activeType);
                                            WbCloudFaceVerifySdk.this.activeType = loginResult.activeType;
                                        } else {
                                            WbCloudFaceVerifySdk.this.activeType = null;
                                        }
                                        // The required values are checked in order:
                                        // gradeCompareType, optimalGradeType, colorData when
                                        // needed, then csrfToken. The first one missing decides
                                        // the 21200 message.
                                        if (loginResult.gradeCompareType != null) {
                                            String gradeCompareType = loginResult.gradeCompareType;
                                            Param.setGradeCompareType(gradeCompareType);
                                            String statKey = StatService.statKey;
                                            if (!TextUtils.isEmpty("field_y_0")) {
                                                GradeConfig.setGradeCompareType(gradeCompareType);
                                            }
                                            // For example "12" skips the colour check and leaves
                                            // colorData unassigned. "13" stores
                                            // loginResult.colorData and fails with "colorData is
                                            // null!" if it is empty.
                                            if (loginResult.optimalGradeType != null) {
                                                WbCloudFaceVerifySdk.this.optimalGradeType = loginResult.optimalGradeType;
                                                Logger.debug("WbCloudFaceVerifySdk", "liveSequences =" + WbCloudFaceVerifySdk.this.optimalGradeType);
                                                // colour data is only required when the sequence contains "3"
                                                if (!(WbCloudFaceVerifySdk.this.optimalGradeType.contains("3") && TextUtils.isEmpty(WbCloudFaceVerifySdk.this.colorData = loginResult.colorData))) {
                                                    // The token is stored in Param before the screen
                                                    // opens.
                                                    if (loginResult.csrfToken != null) {
                                                        String sdkToken = loginResult.csrfToken;
                                                        Param.setCsrfToken(sdkToken);
                                                        Logger.debug("WbCloudFaceVerifySdk", "isLoginOk true");
                                                        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.this;
                                                        Logger.debug("WbCloudFaceVerifySdk", "canStartFaceVerify");
                                                        // login succeeded: hand over the result callback and open the verification screen
                                                        if (sdk.loginListener != null) {
                                                            // With no listener the method still returns here, so
                                                            // nothing is launched and no failure is reported.
                                                            Analytics.reportEvent(context, "faceservice_login_success", null, sdk.buildReportProperties());
                                                            WbcfHelperHolder listener = (WbcfHelperHolder) sdk.loginListener;
                                                            listener.helper.logger.log(LoggerLevel.INFO, "onLoginSuccess");
                                                            WbCloudFaceVerifySdk sdkInstance = WbCloudFaceVerifySdk.getInstance();
                                                            Context hostContext = listener.helper.context;
                                                            VerifyResultCallback resultCallback = new VerifyResultCallback(listener);
                                                            // Only "1" enables the stat service; any other
                                                            // value, including the "0" fallback, disables it.
                                                            if (sdkInstance.needLogReport.equals("1")) {
                                                                Logger.info("WbCloudFaceVerifySdk", "enable startStatService");
                                                                StatService.setEnabled(true);
                                                            } else {
                                                                Logger.info("WbCloudFaceVerifySdk", "disable startStatService");
                                                                StatService.setEnabled(false);
                                                            }
                                                            Analytics.reportEvent(hostContext, "faceservice_startwb", Param.getCompareMode(), null);
                                                            // The result callback must be in place before the
                                                            // activity starts, since it is stored on the shared
                                                            // instance.
                                                            sdkInstance.verifyCallback = resultCallback;
                                                            Intent intent;
                                                            Class<?> activityClass;
                                                            // needAuth "1" opens the guide screen first; any
                                                            // other value goes straight to verification.
                                                            if (sdkInstance.needAuth.equals("1")) {
                                                                intent = new Intent();
                                                                activityClass = FaceGuideActivity.class;
                                                            } else {
                                                                intent = new Intent();
                                                                activityClass = FaceVerifyActivity.class;
                                                            }
                                                            // The screen is started from the listener helper's
                                                            // context, not from the context given to
                                                            // requestLogin.
                                                            intent.setClass(hostContext, activityClass);
                                                            hostContext.startActivity(intent);
                                                            ((Activity) hostContext).overridePendingTransition(0, 0);
                                                        }
                                                        return;
                                                    } else {
                                                        errorCode = "21200";
                                                        message = "csrfToken is null!";
                                                    }
                                                } else {
                                                    errorCode = "21200";
                                                    message = "colorData is null!";
                                                }
                                            } else {
                                                errorCode = "21200";
                                                message = "optimalGradeType is null!";
                                            }
                                        } else {
                                            errorCode = "21200";
                                            message = "gradeCompareType is null!";
                                        }
                                        // Reached only from the missing-field branches that the
                                        // success return bypasses; they share one warning and one
                                        // analytics event before the final notify.
                                        Logger.warn("WbCloudFaceVerifySdk", message);
                                        Analytics.reportEvent(context, "faceservice_login_fail", message, WbCloudFaceVerifySdk.this.buildReportProperties());
                                    } else {
                                        Logger.warn("WbCloudFaceVerifySdk", "code:" + loginResult.code + "; Msg: " + loginResult.msg);
                                        Analytics.reportEvent(context, "faceservice_login_fail", loginResult.code + "+" + loginResult.msg, WbCloudFaceVerifySdk.this.buildReportProperties());
                                        errorCode = loginResult.code;
                                        message = loginResult.msg;
                                    }
                                } else {
                                    errorCode = "21200";
                                    message = "code is null!";
                                    Logger.warn("WbCloudFaceVerifySdk", message);
                                    Analytics.reportEvent(context, "faceservice_login_fail", message, WbCloudFaceVerifySdk.this.buildReportProperties());
                                }
                            }

                        }
                    } else {
                        Logger.warn("WbCloudFaceVerifySdk", "baseResponse is null!");
                        Analytics.reportEvent(context, "faceservice_login_fail", "baseResponse is null!", WbCloudFaceVerifySdk.this.buildReportProperties());
                        errorCode ="21200";
                        message = "baseResponse is null!";
                    }
                    // One shared exit for every non-returning failure branch above, so the
                    // listener hears about each failed response once.
                    notifyLoginFailed(WbCloudFaceVerifySdk.this, errorCode, message);
                }

                // Both remaining callbacks are left empty, so no work happens there.
                @Override
                public void c(WeReq weReq) {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * Snapshot of the caller's display and capture options attached to login analytics events.
     * colorMode must be non-null, because Properties rejects null values.
     */
    public final Properties buildReportProperties() {
        Properties prop = new Properties();
        prop.setProperty("isShowSuccessPage", String.valueOf(showSuccessPage));
        prop.setProperty("isShowFailPage", String.valueOf(showFailPage));
        prop.setProperty("colorMode", colorMode);
        prop.setProperty("isCheckVideo", String.valueOf(this.checkVideo));
        prop.setProperty("isUploadVideo", String.valueOf(uploadVideo));
        prop.setProperty("isPlayVoice", String.valueOf(playVoice));
        prop.setProperty("isEnableCloseEyes", String.valueOf(closeEyesEnabled));
        prop.setProperty("camSwitch", String.valueOf(camSwitch));
        prop.setProperty("blinkSafetyLevel", String.valueOf(blinkSafetyLevel));
        return prop;
    }


    /**
     * Lazy accessor: it returns the existing client, or builds one through createHttpClient when
     * none exists yet.
     */
    public PublishTimelineCallback getHttpClient() {
        PublishTimelineCallback current = this.httpClient;
        PublishTimelineCallback httpClient = current;
        if (current == null) {
            httpClient = this.createHttpClient();
        }
        return httpClient;
    }

    /**
     * Written only by requestLogin, which sets it to true on entry.
     */
    public boolean permissionValidated;

    /**
     * Serializable bundle of the caller's signing inputs. Every field except faceId is final and
     * fixed at construction.
     */
    public static class InputData implements Serializable {
        /**
         * Left null by the eight-argument constructor; only the nine-argument form sets it.
         */
        public String faceId = null;

        public final String agreementNo;

        public final String openApiAppId;

        public final String openApiAppVersion;

        public final String openApiNonce;

        public final String openApiUserId;

        public final String openApiSign;

        public final FaceVerifyStatus.Mode verifyMode;

        public final String keyLicence;


        /**
         * Variant without a face id, for callers that have none; faceId keeps its null default.
         */
        public InputData(String agreementNo, String openApiAppId,
                         String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode,
                         String keyLicence) {
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
        /**
         * Same as the other constructor with faceId first, so the two differ only in that
         * argument.
         */
        public InputData(String faceId, String agreementNo, String openApiAppId,
                         String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode,
                         String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        /**
         * Prints every field in declaration order, including the nonce and sign, with string
         * values in single quotes.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("InputData{");
            sb.append("faceId='").append(faceId).append('\'');
            sb.append(", agreementNo='").append(agreementNo).append('\'');
            sb.append(", openApiAppId='").append(openApiAppId).append('\'');
            sb.append(", openApiAppVersion='").append(openApiAppVersion).append('\'');
            sb.append(", openApiNonce='").append(openApiNonce).append('\'');
            sb.append(", openApiUserId='").append(openApiUserId).append('\'');
            sb.append(", openApiSign='").append(openApiSign).append('\'');
            sb.append(", verifyMode=").append(verifyMode);
            sb.append(", keyLicence='").append(keyLicence).append('\'');
            sb.append('}');
            return sb.toString();
        }

    }
}
