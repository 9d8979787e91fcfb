/*
 * Parses the JSON string from an upload-credential request into a RepositoryConfig and passes it
 * to the wrapped PojoCallback. Errors go to that callback unchanged. Region, access key fields,
 * STS token and endpoint come from the top-level object; host, key and bucket come from the first
 * element of the files array.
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

public class OssCallback extends HttpClientBase.PojoCallback {
    public final HttpClientBase.PojoCallback callback;

    public OssCallback(UploadHttpClient uploadHttpClient, HttpClientBase.PojoCallback pojoCallback) {
        // The response is asked for as a raw String, which onSuccess casts and parses itself.
        super(null, String.class);
        this.callback = pojoCallback;
    }

    @Override
    public boolean onError(ClientError clientError) {
        return this.callback.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        // fastjson's getString gives null for a missing key, so absent fields become null
        // settings, not errors.
        JSONObject parseObject = JSON.parseObject((String) serializable);
        RepositoryConfig repositoryConfig = new RepositoryConfig();
        repositoryConfig.setRegion(parseObject.getString("region"));
        repositoryConfig.setAppId(parseObject.getString("accessKeyId"));
        repositoryConfig.setAccessSecret(parseObject.getString("accessKeySecret"));
        repositoryConfig.setToken(parseObject.getString("stsToken"));
        repositoryConfig.setEndPoint(parseObject.getString("endpoint"));
        JSONArray jSONArray = parseObject.getJSONArray("files");
        // An empty files array becomes ClientError(1, 60000) with a missing-files message, and no
        // config is delivered.
        if (jSONArray.isEmpty()) {
            this.callback.onError(new ClientError(1, 60000, "缺失files"));
            return;
        }
        // Only the first file entry is read; any later entries are ignored.
        parseObject = jSONArray.getJSONObject(0);
        repositoryConfig.setHost(parseObject.getString("url"));
        repositoryConfig.setKey(parseObject.getString("name"));
        repositoryConfig.setBucket(parseObject.getString("bucket"));
        this.callback.onSuccess(repositoryConfig);
    }
}
