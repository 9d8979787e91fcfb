/*
 * Service implementation of IdentifyAPI backed by the current user's identification cache and an
 * activity. isIdentified queues an existence check, run once the cache is ready, for a fresh
 * entity built from the URI. Because entity equality depends only on the URI digest, the new
 * timestamp does not change which entry matches. open launches IdentifyActivity with params passed
 * under the key "entity".
 */
package com.prilanor.android.module.identification.service

import app.dialog.CallbackFuture
import app.identify.ui.store.EntityExistsCallbackTask
import app.identify.ui.store.IdentifyCache
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.identify.IdentifyAPI
import com.prilanor.android.module.api.identify.IdentifyParams
import com.prilanor.android.module.identification.IdentifyActivity
import com.prilanor.android.module.identification.bean.IdentifyEntity
import java.util.ArrayList

@Service
class IdentifyService : IdentifyAPI {

    override fun init() {
        // Called only for its side effect, and the returned cache is discarded.
        IdentifyCache.forCurrentUser()
    }

    override fun isIdentified(uri: String, callback: ValueCallback<Boolean>) {
        val cache = IdentifyCache.forCurrentUser()
        cache.postWhenReady(EntityExistsCallbackTask(callback, cache, IdentifyEntity.create(uri)))
    }

    override fun open(component: ViewComponent, params: IdentifyParams): CallbackFuture<ArrayList<MediaFile?>> {
        return component.dispatchActivityWithArgs(IdentifyActivity::class.java,null, KeyValuePair("entity", params))
    }
}
