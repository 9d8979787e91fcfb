/*
 * Private chat endpoints as suspend calls: the chat detail of one user, setting and listing
 * no-disturb, and a chat-permission check. The userId path values are filled in from the Path
 * parameters.
 */
package com.prilanor.android.module.c2c.api

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Cache
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.GET
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.httpcommon.plank.annotation.Path
import com.prilanor.android.httpcore.internal.CacheStrategy
import com.selvinor.SelneLio.model.NoDisturbInfo
import com.selvinor.SelneLio.model.MC2CDetail

/**
 * 私聊：私聊详情、免打扰、私聊权限校验
 */
@ApiService
interface C2CDetailApi {

    /**
     * Caching is off, so each call asks the server again rather than using a stored answer.
     */
    @GET(path = "v2/chat/private/{userId}")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getC2CDetail(@Path(name = "userId") userId: String): MC2CDetail

    /**
     * Sends the mode as the noDisturbMode field and declares no return value.
     */
    @PUT(path = "v2/chat/private/{userId}/no_disturb")
    suspend fun postC2CDisturbMode(@Path(name = "userId") userId: String, @Field(name = "noDisturbMode") noDisturbMode: Boolean)

    /**
     * Caching is off here too, so the list reflects the latest no-disturb changes.
     */
    @GET(path = "v2/chat/private/no_disturb")
    @Cache(strategy = CacheStrategy.Disable)
    suspend fun getNoDisturbUsers(): NoDisturbInfo

    /**
     * Declares no return value; the call gives back nothing beyond completing.
     */
    @POST(path = "v2/chat/private/{userId}/permit")
    suspend fun validateC2CChatPermit(@Path(name = "userId") userId: String)
}
