/*
 * Static access points used by CacheClearTask and CacheSizeTask: the media API for cache size and
 * cleanup, the editing API for the custom sticker cache, and a logger. Each API field starts out
 * holding a service singleton.
 */
package app.cache;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.MediaAPI;
import com.prilanor.android.module.api.MediaEditingComponentApi;
import com.selvinor.module.editing.ComponentApi;

import app.log2.Logger;
import selnelio.medialib.service.MediaKitService;

/**
 * 模块业务注册
 */
public final class CacheRegistry {
    @AutoWired
    public static transient MediaAPI mediaApi = MediaKitService.INSTANCE;

    @AutoWired
    public static transient MediaEditingComponentApi editingApi = ComponentApi.INSTANCE;

    public static final Logger logger = new Logger(CacheRegistry.class.getSimpleName(), null);
}
