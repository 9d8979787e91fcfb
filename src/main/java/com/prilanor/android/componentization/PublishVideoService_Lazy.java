/*
 * Forwards PublishVideoAPI's two calls to the object from delegate.get(). isUploading returns that
 * object's answer, and startPublishVideoService hands over the ActivityBase and PublishVideoParams
 * unchanged, with no state kept here.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.module.api.PublishVideoAPI;
import com.selvinor.SelneLio.params.PublishVideoParams;

import org.jetbrains.annotations.NotNull;

public class PublishVideoService_Lazy implements PublishVideoAPI {

    public LazyDelegate<PublishVideoAPI> delegate = new LazyDelegateImpl<PublishVideoAPI>() {};

    @Override
    public boolean isUploading() {
        return delegate.get().isUploading();
    }

    @Override
    public void startPublishVideoService(@NotNull ActivityBase activity, @NotNull PublishVideoParams params) {
        delegate.get().startPublishVideoService(activity, params);
    }
}
