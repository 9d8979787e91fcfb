package app.coroutine

/**
 * Receives the localized prices a pay channel looks up (product id to price text), or its
 * failure.
 */
interface CoroutineCallback {
    fun onSuccess(prices: Map<String, String>) {}

    fun onFailure(code: Int, message: String?) {}
}
