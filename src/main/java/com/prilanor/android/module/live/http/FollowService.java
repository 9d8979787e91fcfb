package com.prilanor.android.module.live.http;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

/**
 * HTTP client of the live rooms (follow, online list, seats, moderation, gifts): the app's client with the
 * "1.0" path prefix unless another is given.
 */
public class FollowService extends LocalHttpClientBase {

    public FollowService(@NonNull ViewComponent viewComponent) {
        this(viewComponent, null);
    }

    public FollowService(@NonNull ViewComponent viewComponent, String sk) {
        super(viewComponent, sk == null ? "1.0" : sk);
    }
}
