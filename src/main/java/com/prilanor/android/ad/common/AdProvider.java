/*
 * Abstract base for ad providers that keeps the context, handler, app id and request config each
 * ad network needs. Subclasses override load and loadSplash but must call super, which stores the
 * requested count in loadFactor and keeps the splash listener. Results go to callers through
 * loadCallback, which starts as a no-op. post hands work to the shared handler, so notifications
 * run on that handler's thread.
 */
package com.prilanor.android.ad.common;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import ad.core.AdLoadCallback;
import ad.core.AdRequest;
import ad.core.AdView;
import ad.core.StubAdLoadCallback;
import com.prilanor.android.annotation.DoNotStrip;
import app.log2.Logger;

import java.util.ArrayList;
import java.util.List;

@DoNotStrip
public abstract class AdProvider<T extends AdView> {
    public final Context context;
    public final String appId;
    public final AdRequest config;
    public final Handler handler;
    public final Logger logcat = Logger.ofInstance(this);
    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();

    public StubAdLoadCallback splashListener;
    public int loadedSize;

    public final List<T> adContainer = new ArrayList<>(10);
    /**
     * Default 3000; the splash path in GdtExpressAdProvider narrows it to int for SplashAD.
     */
    public long readTimeout = 3000;
    public int loadFactor = 1;
    public AdSource source;

    public AdProvider(Context context, Handler handler, String appId, AdRequest config) {
        this.context = context;
        this.handler = handler;
        this.appId = appId;
        this.config = config;
    }

    public boolean checkState() {
        // Needs both appId and config.name non-empty; a null config throws instead of returning
        // false.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(config.name);
    }

    @CallSuper
    public void load(int count) {
        Log.e(TAG, "load: " + count);
        this.loadFactor = count;
    }

    @CallSuper
    public void loadSplash(@NonNull ViewGroup adContainer, StubAdLoadCallback listener) {
        Log.e(TAG, "loadSplash");
        this.splashListener = listener;
    }

    public final void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * The default ignores every event, so providers can report results without a null check unless
     * setLoadCallback(null) is called.
     */
    public AdLoadCallback<T> loadCallback = new AdLoadCallback<T>() {
        @Override
        public void onAdsLoaded(@NonNull List<T> list) {

        }

        @Override
        public void onLoadSuccess(String extra) {

        }

        @Override
        public void onError(int code, @NonNull String msg) {

        }
    };

    public void setLoadCallback(AdLoadCallback<T> loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    @CallSuper
    public void loadSplash(@NonNull ViewGroup adContainer, @NonNull View allowSkip, StubAdLoadCallback listener) {
        Log.e(TAG, "loadSplash");
        this.splashListener = listener;
    }
}
