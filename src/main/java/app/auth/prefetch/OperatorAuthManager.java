/*
 * Requests a one-time access code from the operator SDK chosen by DeviceInfoCache.getOperator,
 * then turns it into an encrypted token string. startAuth picks a branch ("CUCC", "CTCC", or the
 * CMCC flow for anything else) and a service-type code from switch settings in SpStore. Each
 * start*Auth method initialises its SDK and registers a callback that hands a successful access
 * code to buildToken. buildToken encrypts a small JSON payload with a key derived from secretKey
 * and prefixes the Base64 result with "A" and the service type. Every branch reads context and
 * buildToken hashes secretKey, so both are set on the instance before startAuth runs.
 */
package app.auth.prefetch;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;
import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;
import com.unikuwei.mianmi.account.shield.UniAccountHelper;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import app.fenronia.util.SpStore;
import app.util.AppUtils;

/**
 * 鉴权类，向运营商获取token
 * 结果与失败分支最终均抛出 NullPointerException（throw null）
 */
public class OperatorAuthManager {
    public String operatorName;
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile OperatorAuthManager instance = null;

    /**
     * A single listener serves every CMCC request and reads bizType and the timestamps from this
     * manager when its callback fires; the AuthTask argument is ignored by its constructor.
     */
    public CmccTokenListener cmccListener =new CmccTokenListener(null);
    /**
     * Set by startCmccAuth and read later by CmccTokenListener.
     */
    public long uptimeStart;
    public long wallClockStart;
    public  long uptimeMark;
    public  String bizType;
    public String secretKey;
    public Context context;
    public ExecutorService executor;

    public static OperatorAuthManager getInstance(){
        if(instance==null){
            synchronized (OperatorAuthManager.class){
                if(instance==null){
                    instance=new OperatorAuthManager();
                }
            }
        }
        return instance;
    }
    public void startAuth(int mProcessName,long mStartTime, long mHandlerTime, long mConstructorTime){
        try{
            // The operator string chooses the branch; a failed lookup yields "Unknown_Operator",
            // which goes to the default CMCC branch.
            String mOperatorType=DeviceInfoCache.getInstance().getOperator(context);
            AppUtils.logDebug("ProcessFenroNiaLogger","startAuth processName",mProcessName,"operatorType",mOperatorType);
            String serviceType="";
            switch (mOperatorType){
                case "CUCC":
                    // Both switches default to 1 when unset.
                    int woSwitch= SpStore.getInt(context,"woSwitch",1);
                    int cuccSwitch=SpStore.getInt(context,"cuccSwitch",1);
                    // woSwitch 1 gives "4" and 2 gives "8"; any other value leaves serviceType
                    // empty and falls to the cuccSwitch path below.
                    switch (woSwitch) {
                        case 1:
                            serviceType="4";
                            break;
                        case 2:
                            serviceType="8";
                            break;
                    }
                    if (woSwitch==1||woSwitch==2){
                        startWoAuth(mOperatorType,mProcessName,mStartTime,mHandlerTime,mConstructorTime,serviceType);
                    }else {
                        // cuccSwitch 1 gives "2" and 2 gives "6"; e.g. woSwitch 0 with cuccSwitch
                        // 2 calls startCuccAuth with "6", and other values throw
                        // NullPointerException.
                        switch (cuccSwitch) {
                            case 1:
                                serviceType="2";
                                break;
                            case 2:
                                serviceType="6";
                                break;
                            default:
                                throw null;
                        }
                        startCuccAuth(mOperatorType,mProcessName,mStartTime,mHandlerTime,mConstructorTime,serviceType);
                    }

                    break;
                // A String switch matches by value, and each case ends with break, so placing
                // default before "CTCC" does not change which branch runs.
                default:
                    // every other operator falls back to the CMCC flow
                    int cmccSwitch= SpStore.getInt(context,"cmccSwitch",1);
                    // cmccSwitch 1 gives "1" and 2 gives "5"; startCmccAuth takes no timing
                    // arguments and reads the clock itself.
                    switch (cmccSwitch) {
                        case 1:
                            serviceType="1";
                            break;
                        case 2:
                            serviceType="5";
                            break;
                        default:
                            throw null;
                    }
                    startCmccAuth(mOperatorType,serviceType);
                    break;
                case "CTCC":
                    int ctccSwitch= SpStore.getInt(context,"ctccSwitch",1);
                    // ctccSwitch 1 gives "3" and 2 gives "7", the two codes for which buildToken
                    // adds gwAuth.
                    switch (ctccSwitch) {
                        case 1:
                            serviceType="3";
                            break;
                        case 2:
                            serviceType="7";
                            break;
                        default:
                            throw null;
                    }
                    startCtccAuth(mOperatorType,mProcessName,mStartTime,mHandlerTime,mConstructorTime,serviceType);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            e.toString();
            e.getClass().getSimpleName();
            String operatorName=DeviceInfoCache.getInstance().getOperator(context);
            throw null;
        }
    }
    public final void startCuccAuth(String operatorType,int mProcessName,long mStartTime, long mHandlerTime, long mConstructorTime,String serviceType){
        // The timeout setting defaults to 4 and is passed unscaled here, while the Wo and CTCC
        // flows multiply the same setting by 1000.
        int phoneInfoTimeOut = SpStore.getInt(context, "getPhoneInfoTimeOut", 4);
        String appid=SpStore.getString(context,"cuccAppid",new String());
        String appkey=SpStore.getString(context,"cuccAppkey",new String());
        // Init runs before getAuthoriseCode so that the request uses these credentials; note the
        // argument order is key, then id.
        SDKManager.init(context,appkey,appid);
        OauthManager.getInstance(context).getAuthoriseCode(phoneInfoTimeOut, new CallBack<Object>() {
            @Override
            public void onFailed(int code, int status, String errMsg, String traceId) {
                throw null;
            }

            @Override
            public void onSuccess(int code, String msg, int status, Object response, String traceId) {
                try {
                    // Only code 0 with a non-empty accessCode in the response JSON reaches
                    // buildToken.
                    if (code == 0) {
                        String s = response.toString();
                        JSONObject jsonObject = new JSONObject(s);
                        String accessCode  = jsonObject.optString("accessCode");
                        if (accessCode.isEmpty()) {
                            String resultAll = "_code=" + code + "_msg=" + msg + "_status=" + status + "_response=" + response + "_seq=" + traceId;
                            throw null;
                        }
                        // gwAuth is empty because only service types "3" and "7" use it; the three
                        // timing values fill buildToken's wallClockStart, uptimeStart and
                        // uptimeMark slots in that order.
                        buildToken(OperatorAuthManager.this,operatorType,accessCode,"",serviceType,mStartTime, mHandlerTime, mConstructorTime);
                    } else {
                        String resultAll = "_code=" + code + "_msg=" + msg + "_status=" + status + "_response=" + response + "_seq=" + traceId;
                        throw null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.logError("ExceptionFenroNiaTask","mCUCCAuth Exception",e);
                    e.toString();
                    e.getClass().getSimpleName();
                    throw null;
                }
                throw null;
            }
        });
    }
    public final void startWoAuth(String operatorType,int mProcessName,long mStartTime, long mHandlerTime, long mConstructorTime,String serviceType){
        int phoneInfoTimeOut = SpStore.getInt(context, "getPhoneInfoTimeOut", 4);
        String clientId=SpStore.getString(context,"woClientId",new String());
        String clientSecret=SpStore.getString(context,"woClientSecret",new String());
        UniAccountHelper.getInstance().init(context,clientId,clientSecret);
        // The timeout is converted to milliseconds, e.g. the default 4 becomes 4000.
        UniAccountHelper.getInstance().mobileAuth(phoneInfoTimeOut * 1000, new com.unikuwei.mianmi.account.shield.ResultListener() {
            @Override
            public void onResult(String s) {
                try {
                    // On resultCode 0, resultData is itself a JSON string that must contain a
                    // non-empty accessCode.
                    JSONObject jsonObject = new JSONObject(s);
                    int resultCode = jsonObject.optInt("resultCode");
                    String resultData = jsonObject.optString("resultData");
                    String resultMsg = jsonObject.optString("resultMsg");
                    if (resultCode == 0) {
                        if (!AppUtils.isValid(resultData)) {
                            throw null;
                        }
                        JSONObject json = new JSONObject(resultData);
                        String accessCode = json.optString("accessCode");
                        if (accessCode.isEmpty()) {
                            throw null;
                        }
                        buildToken(OperatorAuthManager.this,operatorType,accessCode,"",serviceType,mStartTime, mHandlerTime, mConstructorTime);
                    }else {
                        throw null;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    AppUtils.logError("ExceptionFenroNiaTask","mwoCUCCAuth Exception",e);
                    e.toString();
                    e.getClass().getSimpleName();
                    throw null;
                }
                throw null;
            }
        });
    }
    public final void startCtccAuth(String operatorType,int mProcessName,long mStartTime, long mHandlerTime, long mConstructorTime,String serviceType){
        int phoneInfoTimeOut = SpStore.getInt(context, "getPhoneInfoTimeOut", 4);
        // The first two values get half the timeout and the third gets all of it: with the default
        // 4 that is 2000, 2000 and 4000 ms.
        CtSetting setting = new CtSetting(phoneInfoTimeOut * 1000 / 2, phoneInfoTimeOut * 1000 / 2, phoneInfoTimeOut * 1000);
        CtAuth.getInstance().requestPreLogin(setting, new ResultListener() {
            @Override
            public void onResult(String s) {
                try {
                    // An invalid response skips every branch and falls through to the final throw.
                    if (AppUtils.isValid(s)) {
                        JSONObject jsonObject = new JSONObject(s);
                        int result = jsonObject.optInt("result");
                        if (result == 0) {
                            JSONObject json = jsonObject.optJSONObject("data");
                            if (json != null) {
                                String accessCode = json.optString("accessCode");
                                String gwAuth = json.optString("gwAuth");
                                // Both codes are required; this is the only flow that supplies
                                // gwAuth.
                                if (AppUtils.isValid(accessCode) && AppUtils.isValid(gwAuth)) {
                                    buildToken(OperatorAuthManager.this,operatorType,accessCode,gwAuth,serviceType,mStartTime, mHandlerTime, mConstructorTime);
                                } else {
                                    String resultAll = AppUtils.getMsgFromJson(s);
                                }
                            } else {
                                String resultAll = AppUtils.getMsgFromJson(s);
                            }
                        } else {
                            String resultAll = AppUtils.getMsgFromJson(s);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtils.logError("ExceptionFenroNiaTask","mCTCCAuth Exception",e);
                    e.toString();
                    e.getClass().getSimpleName();
                    throw null;
                }
                throw null;
            }
        });

    }

    public final void startCmccAuth(String operatorType, String serviceType){
        // Kept on the instance because the shared cmccListener reads these values when the SDK
        // calls back, so a second request overwrites those of a pending one.
        this.operatorName =operatorType;
        this.uptimeStart = SystemClock.uptimeMillis();
        this.uptimeMark = SystemClock.uptimeMillis();
        this.wallClockStart = System.currentTimeMillis();
        this.bizType = serviceType;
        String appid=SpStore.getString(context,"cmccAppid",new String());
        String appkey=SpStore.getString(context,"cmccAppkey",new String());
        GenAuthnHelper.getInstance(context).mobileAuth(appid, appkey, cmccListener);
    }

    /**
     * An inner class, so it can read the enclosing manager's bizType and timing fields.
     */
    public class CmccTokenListener implements GenTokenListener{

        public CmccTokenListener(AuthTask task) {
        }

        @Override
        public void onGetTokenComplete(int requestCode, JSONObject jsonObject) {
            try {
                if (jsonObject == null) {
                    throw null;
                }
                if (!jsonObject.has("token")) {
                    jsonObject.toString();
                    String resultAll = AppUtils.getMsgFromJsonObject(jsonObject);
                    throw null;
                }
                String token = jsonObject.optString("token");
                int code = jsonObject.optInt("resultCode");
                // The token must be non-empty and resultCode must be exactly 103000.
                if (token.isEmpty() || code != 103000) {
                    jsonObject.toString();
                    String resultAll = AppUtils.getMsgFromJsonObject(jsonObject);
                    throw null;
                }
                // Passes the literal "CMCC" rather than operatorName, with wallClockStart in the
                // first timing slot.
                buildToken(OperatorAuthManager.this, "CMCC", token, "", bizType,wallClockStart, uptimeStart, uptimeMark);
            }catch (Exception e) {
                e.printStackTrace();
                AppUtils.logError("ExceptionFenroNiaTask","mCMCCAuth onGetTokenComplete Exception",e);
                e.toString();
                e.getClass().getSimpleName();
                throw null;
            }
            throw null;
        }
    }

    public static void buildToken(OperatorAuthManager manager, String operator, String token, String gwAuth, String serviceType, long wallClockStart, long uptimeStart, long uptimeMark){
        try {
            String appId = SpStore.getString(manager.context, "appId", "");
            String accountFlag=SpStore.getString(manager.context,"accountFlag","");
            String DID = SpStore.getString(manager.context, "DID", "");
            // The first 16 characters of the hash become the AES key and the rest the IV; a hash
            // shorter than 16 characters makes substring throw, which the catch below handles.
            String mAESKey = AppUtils.md5Hex(manager.secretKey);
            String key1 = mAESKey.substring(0, 16);
            String ivParameterSpec = mAESKey.substring(16);
            JSONObject json = new JSONObject();
            json.put("ap", appId);
            json.put("tk", token);
            // gwAuth is added under "au" only for the CTCC service types "3" and "7".
            if (serviceType != null) {
                if ("3".equals(serviceType) || "7".equals(serviceType)){
                    json.put("au", gwAuth);
                }
            }
            json.put("dd", DID);
            String uuid=  SpStore.getString(manager.context, "uuid", "");
            json.put("ud",uuid);
            String sdkVersion = "2.4.4.0";
            json.put("vs", sdkVersion);
            json.put("tp", "1");
            // "nlt" is set only for service type "2", which comes from the cuccSwitch 1 path.
            if ("2".equals(serviceType)) {
                json.put("nlt", "1");
            }
            byte[] js = json.toString().getBytes("UTF-8");

            byte[] aesByte = AppUtils.aesEncrypt(js, key1, ivParameterSpec);
            // URL-safe Base64 with no padding or line breaks, so the payload contains no '+', '/',
            // '=' or newline.
            String encodeToString = Base64.encodeToString(aesByte, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JSONObject result = new JSONObject();
            // Example: serviceType "3", appId "X" and accountFlag "1" give "A3X-" plus the
            // payload; any other flag gives "A3-" plus the payload.
            if (AppUtils.isValid(accountFlag)&&"1".equals(accountFlag)){
                result.put("token","A"+serviceType+appId+"-"+encodeToString);
            }else{
                result.put("token", "A"+serviceType+"-" + encodeToString);
            }
            String tokenResult = result.toString();
            throw null;
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.logError("ExceptionFenroNiaTask","phoneNumVerify Exception",e);
            e.toString();
            e.getClass().getSimpleName();
            throw null;
        }
    }
}
