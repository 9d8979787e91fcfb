/*
 * Picks the ResponseCallback implementation from the raw class of the declared response type and
 * wraps the external callback in it. Unit gets the void callback. ListResult, SidListResult and
 * DefaultResult get their model class from the first type argument. Any other response type must
 * itself be a plain Class, or the cast fails.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.plank.utils.getParameterUpperBound
import com.prilanor.android.httpcommon.plank.utils.getRawType
import com.prilanor.android.httpcommon.plank.response.ResponseCallback
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun <T> createResponseCallback(responseType: Type, external: Callback<T>): ResponseCallback =
    when(responseType.getRawType()) {
        Unit::class.java -> ResponseVoidCallback<T>(external)
        ListResult::class.java -> ResponseArrayCallback<Serializable>(responseType.getModelType(), external as Callback<Serializable>)
        SidListResult::class.java -> ResponseSidArrayCallback<Serializable>(responseType.getModelType(), external as Callback<Serializable>)
        DefaultResult::class.java -> ResponseDefaultCallback<Serializable>(responseType.getModelType(), external as Callback<Serializable>)
        else -> ResponsePojoCallback<Serializable>(responseType as Class<*>, external as Callback<Serializable>)
    }

/**
 * For ListResult<? extends User> this returns User; a type without type arguments throws
 * IllegalArgumentException.
 */
private fun Type.getModelType(): Class<*> {
    if (this is ParameterizedType) {
        return getParameterUpperBound(0, this) as Class<*>
    }
    throw IllegalArgumentException("返回值类型解析失败，缺少泛型参数")
}
