/*
 * Builds ad providers from a static registry keyed by AdSource. createProvider looks up the
 * source's AdSourceEntry, builds its provider class by reflection, falls back to DefaultProvider,
 * then sets the load callback. getSourceId reads the same registry, so entries must be registered
 * before providers are created.
 */
package ad.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.prilanor.android.ad.common.AdProvider;
import com.prilanor.android.ad.common.AdSource;
import com.prilanor.android.ad.common.DefaultProvider;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共SDK广告请求工厂
 */
public class AdLoader {
    public static final Map<AdSource, AdSourceEntry> providerRegistry = new HashMap<>(4);
    public static <T extends AdProvider<A>, A extends AdView> T createProvider(@NonNull Context context, @NonNull Handler handler, AdSource source, AdRequest request, AdLoadCallback<A> callback) {
        // An unregistered source gets DefaultProvider, and getSourceId then gives it an empty id.
        Class<? extends AdProvider> providerClazz = providerRegistry.containsKey(source) ? providerRegistry.get(source).providerClass : DefaultProvider.class;
        AdProvider provider;
        try {
            // The constructor must take exactly Context, Handler, String and AdRequest; if there
            // is none, NoSuchMethodException sends control to the fallback below.
            Constructor<? extends AdProvider> constructor = providerClazz.getDeclaredConstructor(Context.class, Handler.class, String.class, AdRequest.class);
            provider = constructor.newInstance(context, handler, getSourceId(source), request);
        } catch (Exception e) {
            Log.e("AdLoader", e.getLocalizedMessage(), e);
            provider = new DefaultProvider(context, handler, getSourceId(source), request);
        }
        provider.setLoadCallback(callback);
        // Unchecked cast: a provider that is not the caller's T fails only where the result is
        // used.
        return (T) provider;
    }

    public static String getSourceId(@NonNull AdSource source) {
        return providerRegistry.containsKey(source) ? providerRegistry.get(source).sourceId : "";
    }

}
