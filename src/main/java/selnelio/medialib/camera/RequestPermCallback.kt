/*
 * Casts an untyped ValueCallback result to Boolean and forwards it to the wrapped callback, if
 * there is one.
 */
package selnelio.medialib.camera

import com.prilanor.android.data.ValueCallback

class RequestPermCallback(private val callback: ValueCallback<Boolean>?) : ValueCallback<Any> {
    override fun onComplete(result: Any) {
        onComplete(result as Boolean)
    }

    fun onComplete(result: Boolean) {
        callback?.onComplete(result)
    }
}
