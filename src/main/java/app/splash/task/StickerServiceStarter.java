/*
 * Starts MediaStoreService from the application context with a start_sticker extra and records the
 * intent in IntentCache. The binding's extras are copied into the intent. The loop runs under the
 * IntentCache class lock, so its cache writes do not interleave with other code that holds that
 * lock.
 */
package app.splash.task;

import android.content.Context;
import android.content.Intent;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.media.content.MediaStoreService;
import com.selvinor.SelneLio.splash.SplashActivity;

import app.dialog.IntentCache;
import app.dialog.ServiceBinding;

public final class StickerServiceStarter implements Runnable {

    public final SplashActivity activity;

    @Override
    public final void run() {
        Context appContext = this.activity.getAppContext();
        ServiceBinding[] serviceBindingArr = {new ServiceBinding(MediaStoreService.class)};
        synchronized (IntentCache.class) {
            // The bound of 1 matches the single-entry binding array; adding a binding means
            // raising this bound as well.
            for (int i = 0; i < 1; i++) {
                ServiceBinding binding = serviceBindingArr[i];
                Intent intent = new Intent();
                intent.setClass(appContext, binding.serviceClass);
                intent.putExtra("start_sticker", true);
                for (String key : binding.extras.keySet()) {
                    intent.putExtra(key, binding.extras.get(key));
                }
                try {
                    appContext.getApplicationContext().startService(intent);
                    // The intent is cached under the service's canonical name only after
                    // startService returns. If startService fails, the exception is logged and
                    // nothing is cached.
                    IntentCache.intentCache.put(binding.serviceClass.getCanonicalName(), intent);
                    IntentCache.logger.log(LoggerLevel.ERROR, "start-service: " + binding.serviceClass.getCanonicalName());
                } catch (Exception e) {
                    IntentCache.logger.log(LoggerLevel.ERROR, e);
                }
            }
        }
    }

    public StickerServiceStarter(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
