package common.util.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coroutine.onFailure
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.widget.CommonAlertDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * An alert with the component's standard look; listen through its listener.
 */
fun ViewComponent.createAlertDialog(
    title: String? = null,
    message: String,
    confirmText: String? = null,
    cancelText: String? = null
): CommonAlertDialog = CommonAlertDialog.createWithFields(this, title, message, null, confirmText, cancelText)

fun <T> emitEvent(model: ViewModel, flow: MutableSharedFlow<T>, event: T) {
    model.viewModelScope.launch { flow.emit(event) }
}

/**
 * Runs [handler] when [job] fails.
 */
fun handleError(job: Job, handler: (Throwable) -> Unit): Job = job.onFailure(handler)

/**
 * The account was granted no ads (noAD == 1).
 */
fun isAdDisabled(): Boolean = AccountService.service.noAD == 1
