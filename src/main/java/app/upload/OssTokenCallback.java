/*
 * Adapts a string HTTP answer into a RepositoryConfig for another callback: errors pass straight
 * through, and on success the JSON is parsed, one object is picked, its fields are copied over and
 * the config is handed on.
 */
package app.upload;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.repository.common.RepositoryConfig;

import java.io.Serializable;

/**
 * Turns the OSS STS answer (v2/file/oss/sts: one config object, or a list of them of which the
 * first is used) into a RepositoryConfig before passing it to the wrapped callback.
 */
public class OssTokenCallback extends HttpClientBase.PojoCallback<String> {
    public final HttpClientBase.PojoCallback callback;

    public OssTokenCallback(UploadHttpClient uploadHttpClient, HttpClientBase.PojoCallback pojoCallback) {
        this.callback = pojoCallback;
    }

    @Override
    public boolean onError(ClientError clientError) {
        // The wrapped callback's answer decides whether the error counts as handled.
        return this.callback.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull String data) {
        Object parsed = JSON.parse(data);
        // For an array answer only element 0 is used, e.g. [{...},{...}] yields the first object;
        // any other top-level value fails the cast.
        JSONObject json = parsed instanceof JSONArray ? ((JSONArray) parsed).getJSONObject(0) : (JSONObject) parsed;
        RepositoryConfig config = new RepositoryConfig();
        config.setType(json.getString("type"));
        config.setRegion(json.getString("region"));
        config.setBucket(json.getString("bucket"));
        // The access key id is stored as appId, the key secret as accessSecret and the security
        // token as token.
        config.setAppId(json.getString("accessKeyId"));
        config.setAccessSecret(json.getString("accessKeySecret"));
        config.setToken(json.getString("securityToken"));
        config.setEndPoint(json.getString("endPoint"));
        config.setHost(json.getString("host"));
        config.setKey(json.getString("key"));
        // getIntValue gives 0 when expire is absent.
        config.setExpire(json.getIntValue("expire"));
        this.callback.onSuccess((Serializable) config);
    }
}
