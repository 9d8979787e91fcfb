package com.prilanor.android.module.group.view.activity

import android.widget.TextView
import app.coroutine.launch
import app.coroutine.onFailure
import app.text.TextChangeHelper
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.R
import com.prilanor.android.text.ClearableEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Runs block on the component's scope; a failure of it goes to onError. */
internal fun ViewComponent.launchSafely(block: suspend CoroutineScope.() -> Unit, onError: (Throwable) -> Unit): Job =
    launch(block = block).onFailure(onError)

/** The text of a view as a String. */
internal fun TextView.textString(): String = text.toString()

/** The group name being edited: confirm is offered only for a non-empty name that differs from the current one. */
class ChatNameTextWatcher(private val activity: GroupChatNameEditActivity) : TextChangeHelper.LimitListener {
    override fun onLengthChanged(length: Int) {
        val name = activity.findViewById<ClearableEditText>(R.id.etChatName).editText.textString()
        with(activity) {
            activity.findViewById<TextView>(R.id.tvConfirm).setConfirmStyle(name.isNotEmpty() && name != groupName)
        }
    }
}
