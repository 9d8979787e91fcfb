/*
 * Edits a group's announcement. `onSetupView` sets a 600-character limit and makes Enter insert a
 * line break. It then fetches the group details by `groupId` and fills the field through
 * `showConfirmMode`. `canFinish` blocks leaving with a confirm dialog while the text differs from
 * the stored notice. `publishNotice` collapses runs of blank lines and sends the text. It then
 * refetches the details and finishes with the refreshed details. `groupDetail` is the state shared
 * by these steps; `publishNotice` and `showConfirmMode` need it already fetched.
 */
package com.prilanor.android.module.group.view.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.BaseDialog as DialogBase
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.R
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.common.R as CommonR
import com.prilanor.android.module.widget.CommonAlertDialog
import com.selvinor.SelneLio.model.MGroupDetail
import com.noober.background.drawable.DrawableCreator
import app.util.dp
import extensions.android.ui.showIconToast
import app.base.dialog.action.DialogDismissPolicy as ConfirmDialogListener
import com.prilanor.android.utils.KeyboardUtil
import app.coroutine.launchTask
import com.prilanor.android.module.group.api.GroupCardService
import com.prilanor.android.componentization.LazyApi
import app.text.PhoneValidator as EditTextLimiter
import app.text.TextChangeHelper as TextLimiter

class GroupChatNoticeEditActivity : LocalActivityBase() {

    /**
     * Lazily built service proxy used for the fetch and update calls.
     */
    private val groupModel by LazyApi(this, handler, GroupCardService::class.java)

    /**
     * Filled from the `id` navigation parameter and used for the first fetch.
     */
    @Navigation.Params("id")
    lateinit var groupId: String

    /**
     * Not injected; `publishNotice` reads `groupDetail.id`, so it needs the first fetch to have
     * finished.
     */
    lateinit var groupDetail: MGroupDetail

    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    override fun bindLayout(): Int = R.layout.activity_group_notice_edit

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Shows the description layout and restyles `tvEdit` as a confirm button. It then replaces
         * the field's text with the stored notice and moves the cursor to its end, so any unsaved
         * typing is overwritten. The private `confirmDrawable` is reachable here because a
         * companion object can access its class's private members.
         */
        fun showConfirmMode(activity: GroupChatNoticeEditActivity) {

            activity.findViewById<ConstraintLayout>(R.id.layoutGroupNoticeDes).visibility = View.VISIBLE
            val tvEdit = activity.findViewById<TextView>(R.id.tvEdit)
            tvEdit.text = "确定"
            tvEdit.setTextSize(15f)
            tvEdit.setTextColor(0xFFFFFFFF.toInt())
            tvEdit.background = activity.confirmDrawable

            activity.findViewById<EditText>(R.id.etNotification).setText(activity.groupDetail.notification)
            activity.findViewById<EditText>(R.id.etNotification).setSelection(
                activity.findViewById<EditText>(R.id.etNotification).text.length)

        }
    }

    /**
     * Same pressed-state style as the name screen but with 15dp corners, for the smaller `tvEdit`
     * button.
     */
    private val confirmDrawable by lazy {
        DrawableCreator.Builder()
            .setPressedSolidColor(0xFFC82C3F.toInt(),
                getAppColor(com.tencent.qcloud.tim.uikit.R.color.dp_theme_color))
            .setCornersRadius(15f.dp)
            .build()
    }


    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Caps the notice at 600 characters; length updates are ignored, and only going over the
        // limit shows a toast.
        EditTextLimiter.setupLengthLimit(findViewById<EditText>(R.id.etNotification), null, 600, object : TextLimiter.LimitListener {
            override fun onLengthChanged(length: Int) {}

            override fun onOverLimit() {
                showToast("群公告不能超过600字")
            }
        })

        // Consumes Enter on both key-down and key-up, so the default Enter handling never runs.
        // Returning false for other keys leaves them to normal handling.
        findViewById<EditText>(R.id.etNotification).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event?.action == KeyEvent.ACTION_UP) {
                        // Inserting only on `ACTION_UP` gives one line break per press. The insert
                        // goes at `selectionStart`, so with "ab|cd" selected as "cd" the result is
                        // "ab\ncd" and the selection is kept.
                        findViewById<EditText>(R.id.etNotification).text.insert(
                            findViewById<EditText>(R.id.etNotification).selectionStart,
                            "\n"
                        )
                    }
                    return true
                }
                return false
            }

        })

        // groupDetail is assigned only here and in publishNotice; hasNoticeChanged() reports no
        // change until this task completes.
        component.launchTask {
            groupDetail = groupModel.getGroupDetail(groupId)
            showConfirmMode(this@GroupChatNoticeEditActivity)
            KeyboardUtil.showKeyboard(theActivity, findViewById<EditText>(R.id.etNotification))
        }
    }

    /**
     * Returns false before the first fetch completes, so the back press is never blocked during
     * loading.
     */
    fun hasNoticeChanged(): Boolean {
        if (!this::groupDetail.isInitialized) return false
        return groupDetail.notification != findViewById<EditText>(R.id.etNotification).text.toString()
    }

    /**
     * `super.canFinish` is always evaluated, but its result is used only when nothing changed.
     * Returning false keeps the screen open while the dialog is showing.
     */
    override fun canFinish(anim: Boolean): Boolean {
        val superResult = super.canFinish(anim)
        if (hasNoticeChanged()) {
            val alertDialog = CommonAlertDialog.createMessage(
                this@GroupChatNoticeEditActivity,
                "你已经修改了公告内容，如果退出将不会保存"
            )
            alertDialog.listener = object : ConfirmDialogListener() {
                override fun onConfirm(base: DialogBase) {
                    base.dismiss()
                    // Restoring the stored notice makes `hasNoticeChanged()` false. The following
                    // `finish()` therefore passes `canFinish` instead of reopening the dialog.
                    findViewById<EditText>(R.id.etNotification).setText(groupDetail.notification)
                    finish()
                }
            }
            alertDialog.show()
            // The buttons are styled after `show()`; the safe calls skip any button that is null.
            alertDialog.yesButton?.apply { text = "确认退出"; setTextColor(0xF0303030.toInt()); textSize = 16f }
            alertDialog.cancelButton?.apply { text = "返回修改"; setTextColor(0xF0303030.toInt()); textSize = 16f }
            return false
        } else {
            return superResult
        }
    }

    fun publishNotice() {
        launchSafely({
            showForceLoading("保存中")
            val etNotification = findViewById<EditText>(R.id.etNotification)
            // collapse three or more consecutive line breaks into one blank line
            val content = etNotification.text.replace(Regex("\n{3,}"), "\n\n")
            groupModel.modifyGroupNotification(groupDetail.id, content)
            // Refetches after the update so `groupDetail` holds the saved notice, including the
            // line-break collapsing.
            groupDetail = groupModel.getGroupDetail(groupDetail.id)
            // Text that is empty after normalization gets a separate toast instead of the success
            // icon toast.
            if (content.isEmpty()) {
                showToast("已清空")
            } else {
                showIconToast(CommonR.drawable.ic_toast_success, "保存成功")
            }
            GroupChatNoticeEditActivity.showConfirmMode(this@GroupChatNoticeEditActivity)
            KeyboardUtil.hideKeyboard(this@GroupChatNoticeEditActivity, findViewById<EditText>(R.id.etNotification))
            // Returns the refreshed details to the caller; `hideLoading` runs afterwards to clear
            // the forced loading shown at the start.
            finish(groupDetail)
            hideLoading()
        }, { e ->
            hideLoading()
            // Error code 3328 gets a warning toast and other `ClientError`s get a failure toast.
            // Other exceptions only clear the loading indicator.
            if (e is ClientError) {
                // 3328: the notice was rejected for sensitive words
                if (e.code != 3328) {
                    showIconToast(CommonR.drawable.ic_toast_failure, "保存失败")
                } else {
                    showIconToast(CommonR.drawable.ic_toast_warn, "存在敏感词汇")
                }
            }
        })
    }

}
