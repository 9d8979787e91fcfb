package app.share.check;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/**
 * The Douyin open API of one activity: DouYinAuth asks it whether the app can authorize and sends
 * the authorization request through it, DouYinShare asks whether it can share.
 */
public class AuthHelper {

    public final DouYinOpenApi api;

    public AuthHelper(Activity activity) {
        this.api = DouYinOpenApiFactory.create(activity);
    }

    public DouYinOpenApi getApi() {
        return api;
    }

    public boolean authorize(Authorization.Request request) {
        return api.authorize(request);
    }
}
