/*
 * Has the same wrapper shape as OssCallback but for a token response. type, bucket, url (stored as
 * host), token, appId and expire are copied from the top-level JSON object into a RepositoryConfig
 * for the wrapped callback. Errors pass straight through.
 */
package app.upload;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.repository.common.RepositoryConfig;

import java.io.Serializable;

public class TokenCallback extends HttpClientBase.PojoCallback {
    public final HttpClientBase.PojoCallback callback;

    public TokenCallback(UploadHttpClient uploadHttpClient, HttpClientBase.PojoCallback pojoCallback) {
        // Asks for the body as a String so that onSuccess can parse it with fastjson.
        super(null, String.class);
        this.callback = pojoCallback;
    }

    @Override
    public boolean onError(ClientError clientError) {
        return this.callback.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        JSONObject parseObject = JSON.parseObject((String) serializable);
        RepositoryConfig repositoryConfig = new RepositoryConfig();
        repositoryConfig.setType(parseObject.getString("type"));
        repositoryConfig.setBucket(parseObject.getString("bucket"));
        repositoryConfig.setHost(parseObject.getString("url"));
        repositoryConfig.setToken(parseObject.getString("token"));
        repositoryConfig.setAppId(parseObject.getString("appId"));
        // getInteger returns an Integer, which is null when expire is absent.
        repositoryConfig.setExpire(parseObject.getInteger("expire"));
        this.callback.onSuccess(repositoryConfig);
    }
}
