/*
 * Option dialog for a live recording that offers removing the recording or sharing it into a group
 * chat, and reports the outcome to its caller through close results. The creator flag, live id and
 * group id are read lazily from the dialog arguments, with false and empty-string defaults.
 * Removal goes through a confirmation alert first. Both actions then call GroupChatApi inside a
 * coroutine launched on the component and close with a pair mapping RESULT_TO_REMOVE or
 * RESULT_TO_SHARE to a success or fail value.
 */
package com.prilanor.android.module.group.view.dialog

import com.prilanor.android.module.live.room.AlertDialogListener
import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.R
import com.prilanor.android.module.R2
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.widget.CommonAlertDialog
import app.util.onError
import com.prilanor.android.componentization.LazyApi
import com.prilanor.android.module.group.api.GroupChatApi
import app.coroutine.launch

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_FADE_IN, exitA = WindowAnimator.Anim.BOTTOM_FADE_OUT)
class LiveRecordOptionDialog(component: ViewComponent) : LocalDialogBase(component) {

    /**
     * Read on first use. A missing flag means not the creator, which hides the remove row in
     * onSetupView.
     */
    private val isCreator by lazy { getArgument(KEY_IS_CREATOR, false) }
    private val liveId by lazy { getArgument(KEY_LIVE_ID, "") }
    private val groupId by lazy { getArgument(KEY_GROUP_ID, "") }

    private val liveRecordApi by LazyApi(component, component.handler, GroupChatApi::class.java)

    @JvmField
    @BindView(R2.id.tv_remove_record)
    var tvRemoveRecord: TextView? = null

    override fun bindLayout() = R.layout.dialog_live_record_option

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        if (!isCreator) {
            tvRemoveRecord?.visibility = View.GONE
        }
    }

    fun removeRecord(view: View?) {
        // Removal is confirmed first. Both callbacks dismiss the alert before acting; the first
        // then just dismisses this dialog, and the last starts the removal through
        // ConfirmRemoveListener.
        CommonAlertDialog.create(component, "是否删除该回放？", "删除").apply {
            listener = AlertDialogListener(
                { it.dismiss(); ConfirmDismissListener(this@LiveRecordOptionDialog).invoke(it) }, this,
                { it.dismiss(); ConfirmRemoveListener(this@LiveRecordOptionDialog).invoke(it) })
        }.show()
    }

    fun shareToChat(view: View?) {
        launch(component) {
            // close runs only after the API call returns, so a success result means the call
            // finished without throwing. Any throw goes to ShareToChatFailureListener, which
            // closes with TO_SHARE_FAIL.
            liveRecordApi.shareLiveRecordToGroup(liveId, groupId)
            close(RESULT_TO_SHARE to TO_SHARE_SUCCESS)
        }.onError(ShareToChatFailureListener(this))
    }

    /**
     * These nested listeners take the dialog explicitly as owner and can still reach its private
     * members, such as liveRecordApi and liveId.
     */
    private class ConfirmDismissListener(private val owner: LiveRecordOptionDialog) : Function1<CommonAlertDialog, Unit> {
        override fun invoke(alertDialog: CommonAlertDialog) {
            owner.dismiss()
        }
    }

    private class ShareToChatFailureListener(private val owner: LiveRecordOptionDialog) : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            owner.close(RESULT_TO_SHARE to TO_SHARE_FAIL)
        }
    }

    private class ConfirmRemoveListener(private val owner: LiveRecordOptionDialog) : Function1<CommonAlertDialog, Unit> {
        override fun invoke(alertDialog: CommonAlertDialog) {
            launch(owner.component) {
                // Same pattern as shareToChat: the dialog closes with TO_REMOVE_SUCCESS only after
                // removeLiveRecord returns, and any error closes it with TO_REMOVE_FAIL.
                owner.liveRecordApi.removeLiveRecord(owner.liveId)
                owner.close(RESULT_TO_REMOVE to TO_REMOVE_SUCCESS)
            }.onError {
                owner.close(RESULT_TO_REMOVE to TO_REMOVE_FAIL)
            }
        }

    }

    /**
     * The success and fail values are the same strings for both actions, so callers must tell the
     * actions apart by the result key.
     */
    companion object {
        const val KEY_IS_CREATOR = "KEY_IS_CREATOR"
        const val KEY_LIVE_ID = "KEY_LIVE_ID"
        const val KEY_GROUP_ID = "KEY_GROUP_ID"
        const val RESULT_TO_REMOVE = "RESULT_TO_REMOVE"
        const val RESULT_TO_SHARE = "RESULT_TO_SHARE"
        const val TO_REMOVE_SUCCESS = "success"
        const val TO_REMOVE_FAIL = "fail"
        const val TO_SHARE_SUCCESS = "success"
        const val TO_SHARE_FAIL = "fail"
    }
}
