/*
 * Applies a configuration response fetched over the network to a shared WbCloudFaceVerifySdk
 * instance, then calls WbCloudFaceVerifySdk.a(sdk, bundle) and records an analytics event. On
 * success, each general value replaces the matching sdk field only when it is present. Next, any
 * per-appId set whose list contains Param.getAppId() overrides a subset of those fields. Last, the
 * 720p decision is made from the final threshold, and the resulting sdk values are reported. On
 * failure, the same call to WbCloudFaceVerifySdk.a is made with sdk left untouched, followed by a
 * failure event; c and onFinish do nothing.
 */
package face.cdn.config;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.report.Analytics;
import app.util.strings.MessageFormatter;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.net.GetCdnGradeInfo;
import com.webank.facelight.net.model.Param;
import com.webank.mbank.wehttp2.WeReq;
import app.log2.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

/**
 * 下发并更新Android默认配置
 */
public class CdnConfigCallback implements WeReq.a {
    /**
     * Tag for every Logger call and for every MessageFormatter logging helper in this class.
     */
    private static final String TAG = "WbCloudFaceVerifySdk";

    /**
     * The instance whose fields b overwrites in place. Its fields must already hold default
     * values, because b keeps those defaults when the response omits a value, and later reads them
     * all into a Properties object.
     */
    public final WbCloudFaceVerifySdk sdk;
    /**
     * Passed through unchanged to WbCloudFaceVerifySdk.a on both the success and the failure path;
     * this class never reads it.
     */
    public final Bundle bundle;
    /**
     * Used only as the first argument to Analytics.trackCustomEvent.
     */
    public final Context context;
    /**
     * Stores the three references with no null checks. A null sdk only fails later, when b or a
     * dereferences it.
     */
    public CdnConfigCallback(WbCloudFaceVerifySdk sdk,Bundle bundle,Context context){
        this.sdk = sdk;
        this.bundle = bundle;
        this.context = context;
    }


    /**
     * Success callback. The order matters: general values first, then appId-specific overrides,
     * then the 720p flag, which depends on sdk.y after both earlier steps. When result is null,
     * all three steps are skipped and sdk keeps whatever values it already had.
     */
    @Override
    public void b(WeReq request, Object response) {

        // A null response casts without error and skips every update below. Any other response type
        // throws ClassCastException here.
        GetCdnGradeInfo.GetGradeInfoResponse result = (GetCdnGradeInfo.GetGradeInfoResponse) response;

        // Logged before the null check, so it also appears for a null result.
        Logger.debug(TAG, "cdn拉取设置信息 onSuccess");
        if (result != null) {
            // Every value arrives as a string and is stored verbatim. Nothing here parses numbers
            // or checks ranges, so a malformed value passes straight to sdk.
            String outOfTime = result.outOfTime;
            String turingTime = result.turingTime;
            String recordTime = result.recordTime;
            String authBackVisibleTime = result.authBackVisibleTime;
            String verifyBackVisibleTime = result.verifyBackVisibleTime;
            String encodeOutOfTime = result.encodeOutOfTime;
            String authType = result.authType;
            String dialogType = result.dialogType;
            String isDetectCloseEye = result.isDetectCloseEye;
            String androidLightScore = result.androidLightScore;
            String androidLuxDefault = result.androidLuxDefault;
            String androidFaceAreaMax = result.androidFaceAreaMax;
            String androidFaceAreaMin = result.androidFaceAreaMin;
            String androidFaceYawMax = result.androidFaceYawMax;
            String androidFaceYawMin = result.androidFaceYawMin;
            String androidFacePitchMax = result.androidFacePitchMax;
            String androidFacePitchMin = result.androidFacePitchMin;
            String androidFaceRollMax = result.androidFaceRollMax;
            String androidFaceRollMin = result.androidFaceRollMin;
            String androidFacePointsVis = result.androidFacePointsVis;
            String androidFacePointsPercent = result.androidFacePointsPercent;
            List<String> records = result.recordList;
            //先为设备名单赋值
            if (records != null) {
                // Example: for records ["AB 12", "CD-3"], toString gives "[AB 12, CD-3]". Removing
                // spaces gives "[AB12,CD-3]", and the three replaces then turn it into
                // ["AB12","CD-3"] with each entry quoted. Spaces are removed from both the list
                // and the model, so they compare the same way.
                String recordsText = records.toString();
                String newStr = recordsText.trim().replace(" ", "").replace("[", "[\"").replace(",", "\",\"").replace("]", "\"]");
                String model = Build.MODEL;
                Logger.debug(TAG, "model=" + model);
                // The quote, the space-stripped model and a second quote form the search key, e.g.
                // model "AB 12" becomes "AB12" wrapped in quotes.
                String modelStr = MessageFormatter.concatThreeStrings("\"", model.replace(" ", ""), "\"");
                Logger.debug(TAG, "after model=" + modelStr);
                // The quotes on both sides make this a whole-entry match, not a prefix match: the
                // quoted "AB1" is not found inside the quoted "AB12". Only a match changes sdk.j;
                // without one, j keeps its prior value.
                if (newStr.contains(modelStr)) {//判断设备名称是否在list中
                    Logger.debug(TAG, "match record list! ");
                    sdk.j = false;
                } else {
                    Logger.debug(TAG, "dont match record list! ");
                }
            } else {
                // A missing list leaves sdk.j unchanged and processing continues.
                Logger.error(TAG, "cdn cant get record list");
            }

            // Each block below follows one rule: TextUtils.isEmpty treats null and "" alike, and
            // in that case the sdk default is kept. Otherwise the string is assigned as is.
            if (TextUtils.isEmpty(outOfTime)) {
                Logger.warn(TAG, "cdn拉取的time为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的time=", outOfTime, TAG);
                sdk.z = outOfTime;
            }

            if (TextUtils.isEmpty(turingTime)) {
                Logger.warn(TAG, "cdn拉取的turingSdkTime为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的turingSdkTime=", turingTime, TAG);
                sdk.A = turingTime;
            }

            if (TextUtils.isEmpty(recordTime)) {
                Logger.warn(TAG, "cdn拉取的recordTime为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的recordTime=", recordTime, TAG);
                sdk.B = recordTime;
            }

            if (TextUtils.isEmpty(authBackVisibleTime)) {
                Logger.warn(TAG, "cdn拉取的authBackVisibleTime为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的authBackVisibleTime=", authBackVisibleTime, TAG);
                sdk.C = authBackVisibleTime;
            }

            if (TextUtils.isEmpty(verifyBackVisibleTime)) {
                Logger.warn(TAG, "cdn拉取的verifyBackVisibleTime为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的verifyBackVisibleTime=", verifyBackVisibleTime, TAG);
                sdk.D = verifyBackVisibleTime;
            }
            // encodeOutOfTime (sdk.E) is set only here; the appId-specific sets below have no
            // override for it.
            if (TextUtils.isEmpty(encodeOutOfTime)) {
                Logger.warn(TAG, "cdn拉取的encodeOutOfTime为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的encodeOutOfTime=", encodeOutOfTime, TAG);
                sdk.E = encodeOutOfTime;
            }

            if (TextUtils.isEmpty(authType)) {
                Logger.warn(TAG, "cdn拉取的authType为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取的authType=", authType, TAG);
                sdk.G = authType;
            }

            if (TextUtils.isEmpty(dialogType)) {
                Logger.warn(TAG, "cdn拉取的dialogType为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取的dialogType=", dialogType, TAG);
                sdk.F = dialogType;
            }
            if (TextUtils.isEmpty(isDetectCloseEye)) {//是否默认检测闭眼
                Logger.warn(TAG, "cdn拉取的isDetectCloseEye为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取的isDetectCloseEye=", isDetectCloseEye, TAG);
                sdk.l = isDetectCloseEye;
            }
            // lightScore (sdk.m) and luxDefault (sdk.n) likewise have no appId-specific override.
            if (TextUtils.isEmpty(androidLightScore)) {
                Logger.warn(TAG, "cdn拉取的lightScore为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的lightScore=", androidLightScore, TAG);
                sdk.m = androidLightScore;
            }
            if (TextUtils.isEmpty(androidLuxDefault)) {
                Logger.warn(TAG, "cdn拉取的lux为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的luxDefault=", androidLuxDefault, TAG);
                sdk.n = androidLuxDefault;
            }

            // Max goes to sdk.p and min to sdk.o; the yaw, pitch and roll pairs below store min
            // and max in adjacent fields the same way. Nothing checks that min is at most max, and
            // each bound is updated independently of its partner.
            if (TextUtils.isEmpty(androidFaceAreaMax)) {//人脸占比阈值上限
                Logger.warn(TAG, "cdn拉取的faceAreaMax为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的faceAreaMax=", androidFaceAreaMax, TAG);
                sdk.p = androidFaceAreaMax;
            }
            if (TextUtils.isEmpty(androidFaceAreaMin)) {//人脸占比阈值下限
                Logger.warn(TAG, "cdn拉取的faceAreaMin为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的faceAreaMin=", androidFaceAreaMin, TAG);
                sdk.o = androidFaceAreaMin;
            }
            if (TextUtils.isEmpty(androidFaceYawMax)) {
                Logger.warn(TAG, "cdn拉取的faceYawMax为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的faceYawMax=", androidFaceYawMax, TAG);
                sdk.r = androidFaceYawMax;
            }
            if (TextUtils.isEmpty(androidFaceYawMin)) {
                Logger.warn(TAG, "cdn拉取的faceYawMin为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的faceYawMin=", androidFaceYawMin, TAG);
                sdk.q = androidFaceYawMin;
            }
            if (TextUtils.isEmpty(androidFacePitchMax)) {
                Logger.warn(TAG, "cdn拉取的facePitchMax为空！use DEFAULT!");
            } else {

                MessageFormatter.logConcatenated("cdn拉取到的facePitchMax=", androidFacePitchMax, TAG);
                sdk.t = androidFacePitchMax;
            }
            if (TextUtils.isEmpty(androidFacePitchMin)) {
                Logger.warn(TAG, "cdn拉取的facePitchMin为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的facePitchMin=", androidFacePitchMin, TAG);
                sdk.s = androidFacePitchMin;
            }
            if (TextUtils.isEmpty(androidFaceRollMax)) {
                Logger.warn(TAG, "cdn拉取的faceRollMax为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的faceRollMax=", androidFaceRollMax, TAG);
                sdk.v = androidFaceRollMax;
            }
            if (TextUtils.isEmpty(androidFaceRollMin)) {
                Logger.warn(TAG, "cdn拉取的faceRollMin为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的faceRollMin=", androidFaceRollMin, TAG);
                sdk.u = androidFaceRollMin;
            }
            // facePointsVis (sdk.x) and facePointsPercent (sdk.w) are also set only from the
            // general section.
            if (TextUtils.isEmpty(androidFacePointsVis)) {//阈值为空时使用默认阈值
                Logger.warn(TAG, "cdn拉取的facePointsVis为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的facePointsVis=", androidFacePointsVis, TAG);
                sdk.x = androidFacePointsVis;
            }
            if (TextUtils.isEmpty(androidFacePointsPercent)) {
                Logger.warn(TAG, "cdn拉取的facePointsPercent为空！use DEFAULT!");
            } else {
                MessageFormatter.logConcatenated("cdn拉取到的facePointsPercent=", androidFacePointsPercent, TAG);
                sdk.w = androidFacePointsPercent;
            }

            // This field is an int, so 0 serves as "absent" and keeps the default. Any non-zero
            // value, negative included, is stored.
            if (result.androidHighPixelThreshold != 0) {
                MessageFormatter.logBuilderWithInt(MessageFormatter.newBuilderWith("cdn拉取到的androidHighPixelThreshold="), result.androidHighPixelThreshold, TAG);
                sdk.y = result.androidHighPixelThreshold;
            } else {
                Logger.warn(TAG, "cdn拉取的androidHighPixelThreshold为空！use DEFAULT!");
            }

            //************************** cdn配置第二套生效 ***********************************

            GetCdnGradeInfo.specialSet[] specialAppIdSet = result.specialAppIdSet;
            // A null or empty array skips the override step entirely.
            if (specialAppIdSet != null && specialAppIdSet.length != 0) {//需要处理特殊接入方的配置的情况
                Logger.debug(TAG, "need special appId set!");
                GetCdnGradeInfo.specialSet[] selfAppIdSets = result.specialAppIdSet;
                // The loop has no break, so every set containing the app's id is applied in array
                // order. A later matching set overwrites fields an earlier one set, and an id
                // repeated in one list reapplies the same values.
                for (int i = 0; i < selfAppIdSets.length; i++) {
                    List<String> appIds = selfAppIdSets[i].appIdSet;
                    if (appIds != null && appIds.size() > 0) {
                        for (int j = 0; j < appIds.size(); j++) {
                            String s = appIds.get(j);
                            if (!TextUtils.isEmpty(s)) {
                                // Compared with equals against each non-empty entry; an empty
                                // entry is skipped before the comparison.
                                if (s.equals(Param.getAppId())) {
                                    Logger.debug(TAG, "appId matched!");
                                    // Overrides cover timings, authType, dialogType,
                                    // isDetectCloseEye, the face angle and area bounds, and the
                                    // threshold. As in the general section, an empty value keeps
                                    // the current field.
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].outOfTime)) {
                                        sdk.z = selfAppIdSets[i].outOfTime;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update outOfTime："), sdk.z, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].turingTime)) {
                                        sdk.A = selfAppIdSets[i].turingTime;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update turingTime："), sdk.A, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].recordTime)) {
                                        sdk.B = selfAppIdSets[i].recordTime;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update recordTime："), sdk.B, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].authBackVisibleTime)) {
                                        sdk.C = selfAppIdSets[i].authBackVisibleTime;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update authBackVisibleTime："), sdk.C, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].verifyBackVisibleTime)) {
                                        sdk.D = selfAppIdSets[i].verifyBackVisibleTime;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update verifyBackVisibleTime："), sdk.D, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].authType)) {
                                        sdk.G = selfAppIdSets[i].authType;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update authType："), sdk.G, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].dialogType)) {
                                        sdk.F = selfAppIdSets[i].dialogType;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update dialogType："), sdk.F, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].isDetectCloseEye)) {
                                        sdk.l = selfAppIdSets[i].isDetectCloseEye;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update isDetectCloseEye："), sdk.l, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].androidFaceAreaMax)) {
                                        sdk.p = selfAppIdSets[i].androidFaceAreaMax;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update androidFaceAreaMax："), sdk.p, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].androidFaceAreaMin)) {
                                        sdk.o = selfAppIdSets[i].androidFaceAreaMin;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update androidFaceAreaMin："), sdk.o, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].androidFaceYawMax)) {
                                        sdk.r = selfAppIdSets[i].androidFaceYawMax;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update androidFaceYawMax："), sdk.r, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].androidFaceYawMin)) {
                                        sdk.q = selfAppIdSets[i].androidFaceYawMin;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update androidFaceYawMin："), sdk.q, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].androidFacePitchMax)) {
                                        sdk.t = selfAppIdSets[i].androidFacePitchMax;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update androidFacePitchMax："), sdk.t, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].androidFacePitchMin)) {
                                        sdk.s = selfAppIdSets[i].androidFacePitchMin;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update androidFacePitchMin："), sdk.s, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].androidFaceRollMax)) {
                                        sdk.v = selfAppIdSets[i].androidFaceRollMax;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update androidFaceRollMax:"), sdk.v, TAG);
                                    }
                                    if (!TextUtils.isEmpty(selfAppIdSets[i].androidFaceRollMin)) {
                                        sdk.u = selfAppIdSets[i].androidFaceRollMin;
                                        MessageFormatter.logBuilderMessage(MessageFormatter.newBuilderWith("update androidFaceRollMin："), sdk.u, TAG);
                                    }
                                    // As in the general section, 0 means "no override"; this value
                                    // feeds the 720p comparison below.
                                    if (selfAppIdSets[i].androidHighPixelThreshold != 0) {
                                        sdk.y = selfAppIdSets[i].androidHighPixelThreshold;
                                        MessageFormatter.logBuilderWithInt(MessageFormatter.newBuilderWith("update threshold："), sdk.y, TAG);
                                    }
                                }
                            }
                        }
                    } else {
                        // A set with no ids is logged and skipped; the remaining sets are still
                        // examined.
                        Logger.error(TAG, "no appId SET!");
                    }
                }
            }
            //**********************判断是否使用720P算法策略**********************************
            boolean uHighPixNew = Boolean.valueOf(result.androidUseHighPixelNew);

            if (uHighPixNew) {
                Logger.debug(TAG, "需要判断是否使用720P");
                int localAC = Build.VERSION.SDK_INT;
                MessageFormatter.logBuilderWithInt(MessageFormatter.newBuilderStringIntString("本机androidVer =", localAC, ";阈值thresgold ="), sdk.y, TAG);
                // Compares the device API level with sdk.y after any override. Example: API 30
                // with threshold 28 gives false (no 720p); API 28 with threshold 28 gives true.
                if (localAC > sdk.y) {
                    Logger.debug(TAG, "this devise dont use 720p");
                    sdk.l0 = false;
                } else {
                    Logger.debug(TAG, "this devise use 720p");
                    sdk.l0 = true;
                }
            } else {
                Logger.debug(TAG, "不需要使用720P");
                // l0 is set on every non-null response, so an earlier true does not carry over
                // when the flag is off.
                sdk.l0 = false;
            }


        }
        // Runs after every update, and also when result is null, so control always passes on
        // whether or not values changed.
        WbCloudFaceVerifySdk.a(sdk, bundle);
        // Properties.setProperty rejects null values. Each sdk string field read below must
        // therefore be non-null here, whether from its default or from the response.
        Properties p = new Properties();
        p.setProperty("lightDiffScore", sdk.m);
        p.setProperty("luxDefault", sdk.n);
        p.setProperty("lightFaceAreaMin ", sdk.o);
        p.setProperty("lightFaceAreaMax", sdk.p);
        p.setProperty("lightFaceYawMin", sdk.q);
        p.setProperty("lightFaceYawMax", sdk.r);
        p.setProperty("lightFacePitchMin", sdk.s);
        p.setProperty("lightFacePitchMax", sdk.t);
        p.setProperty("lightFaceRollMin", sdk.u);
        p.setProperty("lightFaceRollMax", sdk.v);
        p.setProperty("lightPointsPercent", sdk.w);
        p.setProperty("lightPointsVis", sdk.x);
        p.setProperty("outoftime", sdk.z);
        p.setProperty("turingTime", sdk.A);
        p.setProperty("recordTime", sdk.B);
        p.setProperty("authBackVisibleTime", sdk.C);
        p.setProperty("verifyBackVisibleTime", sdk.D);
        p.setProperty("encodeOutOfTime", sdk.E);
        p.setProperty("dialogType", sdk.F);
        p.setProperty("authType", sdk.G);
        // sdk.y is an int, so it is converted to text; the key is used exactly as spelled.
        p.setProperty("thresgold", String.valueOf(sdk.y));
        // One success event per callback, carrying the effective values rather than the raw
        // response.
        Analytics.trackCustomEvent(context, "faceservice_cdn_response", "onSuccess", p);
    }

    /**
     * Failure callback. It leaves every sdk field at its current value and still calls
     * WbCloudFaceVerifySdk.a, so the caller proceeds with the defaults.
     */
    @Override
    public void a(WeReq request, WeReq.ErrType et, int code, String msg, IOException e) {
        Logger.error(TAG, "cdn拉取设置信息失败，code=" + code + "; msg=" + msg);
        // The same hand-off as the success path, made before the event is tracked.
        WbCloudFaceVerifySdk.a(sdk, bundle);
        // The error type, code and message are folded into the event label. No Properties object
        // is sent, unlike on success.
        Analytics.trackCustomEvent(context, "faceservice_cdn_response", "onFailed:type=" + et + "code=" + code + ",msg=" + msg, null);
    }

    /**
     * Intentionally empty; no work is done at this stage of the request.
     */
    @Override
    public void c(WeReq request) {

    }

    /**
     * Intentionally empty; all work happens in b or a.
     */
    @Override
    public void onFinish() {

    }
}
