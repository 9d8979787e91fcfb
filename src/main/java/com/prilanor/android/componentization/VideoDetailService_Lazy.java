/*
 * Implements VideoDetailAPI by passing each call, arguments unchanged, to the object from
 * videoDetailDelegate.get() and returning the delegate's ActivityFuture as is. The anonymous
 * LazyDelegateImpl subclass built in the constructor keeps VideoDetailAPI in its generic
 * superclass.
 */
package com.prilanor.android.componentization;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.VideoDetailAPI;
import com.selvinor.SelneLio.constants.VideoOpenType;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prilanor.android.app.core.ActivityFuture;

public class VideoDetailService_Lazy implements VideoDetailAPI {
    
    public LazyDelegate<VideoDetailAPI> videoDetailDelegate;
    
    public VideoDetailService_Lazy() {
        videoDetailDelegate = new LazyDelegateImpl<VideoDetailAPI>() {
        };
    }
    
    /**
     * T is inferred at the call site and handed through to the delegate's generic method, whereas
     * forwardVideoList is fixed to Serializable.
     */
    @NotNull
    @Override
    public <T extends Serializable> ActivityFuture<T> forwardTplDetail(@NotNull ViewComponent activity, @NotNull VideoOpenType videoOpenType, @Nullable View sharedView)
    {
        return this.videoDetailDelegate.get().forwardTplDetail(activity, videoOpenType, sharedView);
    }
    
    @NotNull
    @Override
    public ActivityFuture<Serializable> forwardVideoList(@NotNull ViewComponent activity, @NotNull VideoOpenType videoOpenType, @Nullable View sharedView) {
        return this.videoDetailDelegate.get().forwardVideoList(activity, videoOpenType, sharedView);
    }
}
