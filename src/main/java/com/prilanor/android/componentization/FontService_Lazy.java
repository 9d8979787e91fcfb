/*
 * Lets callers hold a FontAPI before the font service exists. Every method fetches the real
 * FontAPI through delegate.get(), which looks it up by type on the first call and caches it. The
 * arguments are then passed through unchanged, including the nullable Handler, listener and
 * default Typeface. Results, nulls and callback threading all come from the delegate, and this
 * class adds no checks.
 */
package com.prilanor.android.componentization;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.FontAPI;

import selnelio.medialib.module.meta.TypefaceInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lib.app.core.download.DownloadListener2;

/**
 * PackageName : com.prilanor.android.componentization
 */
public class FontService_Lazy implements FontAPI {

    public LazyDelegate<FontAPI> delegate = new LazyDelegateImpl<FontAPI>(){};

    @Override
    public void downloadFont(@NotNull Context context, @NotNull TypefaceInfo typefaceInfo, @Nullable DownloadListener2 downloadListener2, @Nullable Handler handler) {
        delegate.get().downloadFont(context, typefaceInfo, downloadListener2, handler);
    }

    @Override
    public void downloadFonts(@NotNull Context context, @Nullable Handler handler, @NotNull String[] strings, @NotNull ValueCallback<List<TypefaceInfo>> callback) {
        delegate.get().downloadFonts(context, handler, strings, callback);
    }

    @Override
    public boolean isDownloaded(@NotNull Context context, @NotNull TypefaceInfo typefaceInfo) {
        return delegate.get().isDownloaded(context, typefaceInfo);
    }

    @Override
    public boolean isDownloaded(@NotNull Context context, @NotNull String fontId) {
        // The String overload checks by font id rather than by TypefaceInfo. Both overloads go to
        // the same cached delegate.
        return delegate.get().isDownloaded(context, fontId);
    }

    @Override
    public void extractFont(@NotNull Context context, @NotNull TypefaceInfo typefaceInfo, @NotNull ValueCallback<TypefaceInfo> callback) {
        delegate.get().extractFont(context, typefaceInfo, callback);
    }

    @Nullable
    @Override
    public Typeface getFontByName(@NotNull String name) {
        return delegate.get().getFontByName(name);
    }

    @Nullable
    @Override
    public Typeface getFontByName(@NotNull String name, @Nullable Typeface defaultTypeface) {
        // A null defaultTypeface is forwarded as null, and this class applies no fallback of its
        // own when the name is unknown.
        return delegate.get().getFontByName(name, defaultTypeface);
    }

    @NotNull
    @Override
    public String findFontFile(@NotNull TypefaceInfo typefaceInfo, @NotNull String[] data) {
        return delegate.get().findFontFile(typefaceInfo, data);
    }

    @Override
    public void fetchCloudList(@NotNull Context context, @Nullable Handler handler, @Nullable String data, @NotNull ValueCallback<List<TypefaceInfo>> callback) {
        delegate.get().fetchCloudList(context, handler, data, callback);
    }

    @Override
    public boolean hasName(@NotNull String name) {
        return delegate.get().hasName(name);
    }

    @Override
    public void init(@NotNull Context context) {
        // Forwarding init still resolves the delegate first, so the lookup happens here if init is
        // the first call made.
        delegate.get().init(context);
    }
}
