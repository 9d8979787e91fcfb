/*
 * Turns a callback-style user-info request into a coroutine result. On success the waiting
 * continuation resumes with DataKits.clone of the user held by the controller's account API. On
 * error it resumes with that error as the failure.
 */
package app.account.edit

import com.prilanor.android.data.DataKits
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.account.edit.UserInfoController
import com.selvinor.SelneLio.model.Muser
import kotlinx.coroutines.CancellableContinuation

class UserInfoFetchCallback(val continuation: CancellableContinuation<Muser>, val controller: UserInfoController) : HttpClientBase.PojoCallback<Muser>() {
    override fun onSuccess(muser: Muser) {
        // The value resumed comes from controller.accountAPI, not from the callback argument, and
        // the !! throws if accountAPI is null.
        continuation.resumeWith(Result.success(DataKits.clone(controller.accountAPI!!.user)))
    }

    override fun onError(error: ClientError): Boolean {
        continuation.resumeWith(Result.failure(error))
        // The error still goes to the base handler, and its boolean result is returned unchanged.
        return super.onError(error)
    }
}
