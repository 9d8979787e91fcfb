package app.payment

/**
 * Outcome of a payment or an agreement signing by a [PaySignChannel]. Each channel reports with the calls it
 * knows; the others keep their defaults (a failure is also reported as an error).
 */
interface PayCallback {
    fun onStart() {}

    fun onSuccess(result: String, extra: String?) {}

    fun onPurchased(orderId: String, extra: String?) {}

    fun onFailure(code: Int, msg: String) {
        onError(code, msg)
    }

    fun onFail(code: Int, msg: String) {
        onFailure(code, msg)
    }

    fun onError(code: Int, msg: String) {}

    fun onCancel() {}

    fun onFinish() {}
}
