/*
 * HTTP callback that asks for the raw response as a String and pulls the share_tpl field out of
 * its JSON. It parses that field into a ShareTpl and forwards the result to the wrapped callback;
 * errors are passed through to the same callback.
 */
package app.share.download;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.common.social.ShareTpl;

import java.io.Serializable;

public class ShareTplPojoCallback extends HttpClientBase.PojoCallback {
    public final HttpClientBase.PojoCallback callback;

    public ShareTplPojoCallback(ShareTpl.ConfigHttpClient client, HttpClientBase.PojoCallback callback) {
        // The base callback is given String.class, so onSuccess receives the raw body as a String.
        super(null, String.class);
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError error) {
        super.onError(error);
        // The base handler runs first, and the wrapped callback's return value becomes the result.
        return callback.onError(error);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        String s = (String) serializable;
        try {
            JSONObject jsonObject = (JSONObject) JSON.parse(s);
            String value = jsonObject.getString("share_tpl");
            ShareTpl obj = JSON.parseObject(value, ShareTpl.class);
            callback.onSuccess(obj);
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that fails JSON parsing falls back to an empty ShareTpl, so the wrapped
            // callback still receives onSuccess rather than onError.
            callback.onSuccess(new ShareTpl());
        }
    }
}
