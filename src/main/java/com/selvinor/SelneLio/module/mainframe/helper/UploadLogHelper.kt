package com.selvinor.SelneLio.module.mainframe.helper

import android.app.Application
import app.log2.Logger
import app.http.banner.ContextOnlyClient
import app.mainframe.callback.BooleanResultCallback
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.config.ConfigService
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.SelneLio.model.FeedBackEntity

class UploadLogHelper(private val logger: Logger) {

    @AutoWired
    lateinit var applicationApi: ApplicationAPI

    @AutoWired
    lateinit var configApi: ConfigAPI

    /**
     * Must stay above the application property: initializers run in text order, and reading
     * applicationApi earlier throws UninitializedPropertyAccessException.
     */
    init {
        applicationApi = CoreApplication.getInstance()
        configApi = ConfigService
    }

    val application: Application = applicationApi.getApplication()
    private val httpClient by lazy { ContextOnlyClient(application, null) }
    private val feedBack by lazy { FeedBackEntity() }
    private val sb by lazy { StringBuilder() }

    companion object {
        /**
         * Held in the companion, so one flag is shared by every helper instance.
         */
        var uploading = false

        /**
         * The feedBack entity is created once per helper and mutated here, so repeated calls on
         * one helper reuse and overwrite it.
         */
        fun uploadLog(helper: UploadLogHelper, function: (Boolean) -> Unit) {
            helper.feedBack.contact = "android"
            helper.feedBack.content = "android"
            val client: HttpClientBase = helper.httpClient
            val entity = helper.feedBack
            val callback = BooleanResultCallback(function)
            // Feedback form fields posted to the "feedback" API
            val map = HashMap<String, String>()
            map["content"] = entity.content
            map["contact"] = entity.contact
            map["mode"] = entity.mode
            map["manufacturer"] = entity.manufacturer
            map["channel"] = entity.channel
            map["network"] = entity.network
            map["storage"] = entity.storage
            map["isBroken"] = entity.isBroken
            map["logUrl"] = entity.logUrl
            // The Boolean outcome reaches function only through BooleanResultCallback.
            client.engine.post(client.generateAPIUrl("feedback"), map, callback)
        }
    }
}
