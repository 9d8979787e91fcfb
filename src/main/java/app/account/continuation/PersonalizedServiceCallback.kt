/*
 * Bridges a user-config request into a suspended coroutine. Whichever way the request ends,
 * loading is hidden with the given Runnable first. The continuation is then resumed with the
 * personalizedService flag on success, or cancelled on error.
 */
package app.account.continuation

import app.view.common.helper.ViewLoadingUtils
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.setting.ui.SettingCenterActivity
import com.selvinor.SelneLio.model.MUserConfigs
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PersonalizedServiceCallback(
    private val activity: SettingCenterActivity,
    private val runnable: Runnable,
    private val continuation: CancellableContinuation<Boolean>,
) : HttpClientBase.PojoCallback<MUserConfigs>() {

    /**
     * The continuation is cancelled here, so the awaiting coroutine ends without receiving a flag.
     */
    override fun onError(error: ClientError?): Boolean {
        ViewLoadingUtils.hideLoading(activity, runnable)
        // Cancelling happens after loading is hidden, so the indicator is gone when the waiting
        // coroutine stops.
        continuation.cancel()
        return super.onError(error)
    }

    override fun onSuccess(serializable: MUserConfigs) {
        ViewLoadingUtils.hideLoading(activity, runnable)
        // A CancellableContinuation accepts one resume; a second resume throws
        // IllegalStateException.
        continuation.resume(serializable.personalizedService)
    }
}
