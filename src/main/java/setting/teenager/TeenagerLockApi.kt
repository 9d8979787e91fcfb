package setting.teenager

import com.prilanor.android.httpcommon.plank.annotation.ApiService
import com.prilanor.android.httpcommon.plank.annotation.Field
import com.prilanor.android.httpcommon.plank.annotation.POST
import com.prilanor.android.httpcommon.plank.annotation.PUT
import com.prilanor.android.module.setting.data.entity.TeenagerVerifyEntity

/**
 * @sceneName: 未成年人密码锁API Service接口
 */
@ApiService
interface TeenagerLockApi {

    /**
     * 开启或关闭未成年人密码锁
     */
    @Suppress("unused")
    @PUT(path = "v2/user/child/lock/switch")
    suspend fun switchLock(
        @Field(name = "enable") enable: Boolean,
        @Field(name = "password")password: String,
    ) : String?

    /**
     * 修改未成年人密码锁密码
     */
    @PUT(path = "v2/user/child/lock/edit")
    suspend fun updatePassword(
        @Field(name = "password") password: String,
    ) : String?

    /**
     * 未成年人密码锁校验
     */
    @POST(path = "v2/user/child/lock/verify")
    suspend fun verifyPassword(
        @Field(name = "password") password: String
    ): TeenagerVerifyEntity?
}
