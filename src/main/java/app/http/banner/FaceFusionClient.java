/*
 * Sends a face-fusion request. submitFaceFusion posts the face id and the user's photo key to the
 * unprefixed "v2/facefusions" path and hands the String response to the caller's callback. The
 * ViewComponent constructor passes the owner straight to the base class, while the other takes a
 * Context and Handler.
 */
package app.http.banner;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

import app.util.strings.MessageFormatter;

import java.util.HashMap;

public class FaceFusionClient extends LocalHttpClientBase {

    public FaceFusionClient(@NonNull ViewComponent owner) {
        super(owner, "1.0");
    }

    public void submitFaceFusion(@NonNull String faceId, @NonNull String userPhoto,
                                 @NonNull HttpClientBase.PojoCallback<String> callback) {
        String path = generateAPIUrlWithoutPrefix("v2/facefusions");
        // The userPhoto argument travels under the key imageKey, next to faceId.
        HashMap<String, String> map = MessageFormatter.newHashMapOfTwoPairs(
                "faceId", faceId, "imageKey", userPhoto);

        engine.post(path, map, callback);
    }

    public FaceFusionClient(@NonNull Context context, Handler handler) {
        super(context, handler, "1.0");
    }
}
