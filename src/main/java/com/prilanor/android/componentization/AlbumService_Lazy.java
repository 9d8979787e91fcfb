/*
 * Implements AlbumAPI by handing each of its four calls to delegate.get(). It returns the
 * delegate's pager classes, database object and activity future as they come.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.entity.album.AlbumConfig;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.AlbumAPI;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prilanor.android.app.core.ActivityFuture;
import com.prilanor.android.app.pager.PagerBase;
import shared.app.core.module.api.MatteDatabase;

public class AlbumService_Lazy implements AlbumAPI {

    public LazyDelegate<AlbumAPI> delegate = new LazyDelegateImpl<AlbumAPI>() {};

    /**
     * Returns a PagerBase subclass rather than an instance; mattePagerType below does the same.
     */
    @NotNull
    @Override
    public Class<? extends PagerBase> albumPagerType() {
        return delegate.get().albumPagerType();
    }

    @NotNull
    @Override
    public MatteDatabase getMatteDB() {
        return delegate.get().getMatteDB();
    }

    @NotNull
    @Override
    public Class<? extends PagerBase> mattePagerType() {
        return delegate.get().mattePagerType();
    }

    /**
     * config may be null and is passed on as null; the future's result is a list of MediaFile.
     */
    @NotNull
    @Override
    public ActivityFuture<ArrayList<MediaFile>> openAlbum(@NotNull ViewComponent context, @Nullable AlbumConfig config) {
        return delegate.get().openAlbum(context, config);
    }

}
