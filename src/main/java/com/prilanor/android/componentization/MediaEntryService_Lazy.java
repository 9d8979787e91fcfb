/*
 * Wraps a MediaEntryAPI so that screen-opening calls can be made before the media service exists.
 * Each method resolves the real MediaEntryAPI through delegate.get() on first use and caches it.
 * It then returns the ActivityFuture the delegate produces, without waiting on it or reading it.
 * Results arrive as Serializable, or as a list of MediaFile for the two album methods, and the
 * caller reads them from the future. The deprecation markers sit on the overriding methods only
 * and do not change what is forwarded.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.entity.album.AlbumConfig;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.MediaEntryAPI;
import com.selvinor.SelneLio.model.Mmusic;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import selnelio.medialib.media.meta.ThemeInfo;
import selnelio.medialib.module.editv2.videolib.VideoLibConfig;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prilanor.android.app.core.ActivityFuture;

/**
 * PackageName : com.prilanor.android.componentization
 */
public class MediaEntryService_Lazy implements MediaEntryAPI {

    public LazyDelegate<MediaEntryAPI> delegate = new LazyDelegateImpl<MediaEntryAPI>() {
    };

    @NotNull
    @Override
    @kotlin.Deprecated(message = "")
    public ActivityFuture<Serializable> openShoot(@NotNull ViewComponent component, @Nullable String entryName) {
        // Still forwarded in full despite the deprecation marker, and a null entryName reaches the
        // delegate unchanged.
        return delegate.get().openShoot(component, entryName);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openTpl(@NotNull ViewComponent viewComponent, @NotNull Serializable serializable) {
        return delegate.get().openTpl(viewComponent, serializable);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openDraft(@NotNull ViewComponent viewComponent, @NotNull Serializable serializable) {
        return delegate.get().openDraft(viewComponent, serializable);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openMakeSameMusic(@NotNull ViewComponent viewComponent, @NotNull Mmusic mmusic) {
        return delegate.get().openMakeSameMusic(viewComponent, mmusic);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openCameraSameProps(@NotNull ViewComponent viewComponent, @NotNull String propsId) {
        return delegate.get().openCameraSameProps(viewComponent, propsId);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openCameraBgVideoStore(@NotNull ViewComponent viewComponent, @NotNull VideoLibConfig videoLibConfig) {
        return delegate.get().openCameraBgVideoStore(viewComponent, videoLibConfig);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openCameraSwapFaceTakePic(@NotNull ViewComponent viewComponent, @Nullable ThemeInfo themeInfo, @NotNull String s, boolean isMinSelfie, boolean isOnlyTakePic, boolean noBones) {
        // The String and the three boolean flags are passed positionally in the same order.
        // Swapping two booleans at a call site therefore still compiles but sends different
        // values.
        return delegate.get().openCameraSwapFaceTakePic(viewComponent, themeInfo, s, isMinSelfie, isOnlyTakePic, noBones);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openFusion(@NotNull ViewComponent viewComponent, @NotNull String s, int cameraOrientation, float ratio, @NotNull String bgColorHex) {
        // cameraOrientation, ratio and bgColorHex go through unconverted, and this class does no
        // checking of the angle, the float ratio or the hex string.
        return delegate.get().openFusion(viewComponent, s, cameraOrientation, ratio, bgColorHex);
    }

    @NotNull
    @Override
    @kotlin.Deprecated(message = "instead of {@link #openAlbum(ViewComponent, AlbumConfig)}\u66ff\u4ee3")
    public ActivityFuture<ArrayList<MediaFile>> openFaceAlbum(@NotNull ViewComponent viewComponent) {
        return delegate.get().openFaceAlbum(viewComponent);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> forwardEditV2(@NotNull ViewComponent viewComponent) {
        return delegate.get().forwardEditV2(viewComponent);
    }

    @NotNull
    @Override
    @kotlin.Deprecated(message = "\u91c7\u7528AlbumAPI\u5b8c\u6210")
    public ActivityFuture<ArrayList<MediaFile>> openAlbum(@NotNull ViewComponent viewComponent, @Nullable AlbumConfig albumConfig) {
        // The signature allows a null AlbumConfig, and it is forwarded as null.
        return delegate.get().openAlbum(viewComponent, albumConfig);
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openCreateEntry(@NotNull ViewComponent viewComponent, @NotNull OpenCreateEntryParams openCreateEntryParams) {
        // Unlike openTpl and openDraft, which accept any Serializable, this entry point takes a
        // typed OpenCreateEntryParams. A wrong argument type is therefore caught at compile time.
        return delegate.get().openCreateEntry(viewComponent, openCreateEntryParams);
    }
}
