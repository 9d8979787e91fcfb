/*
 * Runs a screen where a user creates or edits a group assignment's title and content and sends it
 * to the server. Arguments decide the mode: an empty work id means create, with a generated
 * default title; otherwise the fields are filled with the passed title and content. Length
 * limiters on both fields dim or restore the title bar's right option. That option checks for
 * empty text, asks for confirmation, and publishWork then calls either the create or the edit
 * endpoint. Back presses and the left button go through requestExit, which compares the fields
 * with the values captured at setup.
 */
package com.prilanor.android.module.group.view.pager.group_work.pager

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.common.R as CommonR
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.widget.CommonAlertDialog
import kotlinx.android.synthetic.main.pager_group_work_publish.*
import com.prilanor.android.utils.ViewUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.prilanor.android.utils.AppContextProvider
import com.prilanor.android.utils.KeyboardUtil
import app.text.PhoneValidator as EditTextLimiter
import com.prilanor.android.module.group.api.GroupWorkRepository

/**
 * 群作业添加页面
 */
class GroupWorkPublishPager : LocalPagerBase() {

    private var lastSeenState = STATE_DEFAULT

    /**
     * Built on first use from the pager's component and its handler, so it must not be touched
     * before a component exists.
     */
    private val groupWorkApi: GroupWorkRepository by lazy {
        val component = getComponent()
        DpHttp.createHttp(component, component.handler, GroupWorkRepository::class.java)
    }

    // 群组
    private var groupId = ""

    // 编辑的作业Id
    private var workId = ""

    // 作业标题
    private var workTitle = ""

    // 作业内容
    private var workContent = ""

    override fun bindLayout() = R.layout.pager_group_work_publish

    /**
     * The back press takes the same unsaved-change check as the title bar's left button.
     */
    override fun onBackPressed(up: Boolean): Boolean {
        requestExit()
        return true
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        titleBar.run {
            // Action 0 is exit and action 1 is publish; ActionClickListener dispatches on these
            // numbers.
            leftBack.setOnClickListener(ActionClickListener(action = 0, target = this@GroupWorkPublishPager))
            rightOption.isClickable = true
            rightOption.setOnClickListener(ActionClickListener(action = 1, target = this@GroupWorkPublishPager))
            setLeftBackDrawble(R.mipmap.ic_room_back)
        }

        // These values are captured once and become the baseline that hasUnsavedChanges compares
        // against.
        groupId = getArgument("KEY_GROUP_ID", "")
        // 获取跳转进来的所需参数
        workId = getArgument("KEY_WORK_ID", "")
        workTitle = getArgument("KEY_WORK_TITLE", "")
        workContent = getArgument("KEY_WORK_CONTENT", "")

        //  来自创建
        if (!isEditingWork()) {
            // The generated title is stored in workTitle as well as in the field, so an untouched
            // default title does not count as an unsaved change.
            if (etTitle.text.isNullOrBlank()) {
                workTitle = SimpleDateFormat("MM月dd日", Locale.ROOT).format(Date()) + "作业"
                etTitle.setText(workTitle)
            }
            // Create mode starts with the option dimmed, and edit mode starts with it fully
            // opaque.
            updateRightOptionAlpha(true)
        } else {
            // 来自编辑
            etTitle.setText(workTitle)
            etContent.setText(workContent)
            updateRightOptionAlpha(false)
        }
        // 光标前置内容的末尾处
        etContent.setSelection(etContent.text.length)
        // 内容自动弹起键盘
        KeyboardUtil.showKeyboard(theActivity, etContent)

        // 标题输入框
        EditTextLimiter.setupLengthLimit(etTitle, null, 13, LengthValidator(this, { validCount: Int ->
            etTitle.typeface = if (validCount > 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // The limiter's count drives both the bold title and the option's alpha. A count of
            // zero or less dims the option and resets the typeface.
            updateRightOptionAlpha(validCount <= 0)
        }, "标题不能超过13字"))

        // 内容输入框
        EditTextLimiter.setupLengthLimit(etContent, null, 600, LengthValidator(this, { validCount: Int ->
            updateRightOptionAlpha(validCount <= 0)
        }, "内容不能超过600字"))

        // The watcher is not kept in a field; the attach-state listener it registers on view holds
        // the only reference to it.
        val keyboardWatcher = KeyboardWatcher(view)
        val callback = KeyboardCallback(this)
        keyboardWatcher.listener = callback
    }

    /**
     * 是否编辑作业 标志
     */
    private fun isEditingWork(): Boolean = workId.isNotEmpty()

    /**
     * 本地是否做了修改？
     */
    private fun hasUnsavedChanges(): Boolean {
        // Plain string equality against the setup values, so typing and then restoring the
        // original text counts as no change.
        return workTitle != etTitle.text.toString()
                || workContent != etContent.text.toString()
    }

    /**
     * 请求退出
     */
    private fun requestExit() {
        // Leaving with edits shows a confirm dialog; leaving without edits finishes at once.
        if (hasUnsavedChanges()) {
            CommonAlertDialog.createWithButtons(getComponent(), "退出本次编辑", "退出编辑", "取消").apply {
                listener = ExitDialogListener(this@GroupWorkPublishPager)
            }.show()
        } else {
            finish()
        }
    }

    /**
     * 修改右显选项的显示
     */
    private fun updateRightOptionAlpha(isTranslucent: Boolean) {
        val ratio = titleBar.rightOption
        // The alpha is written only when the current state differs from the wanted one. For
        // example, alpha 1f with isTranslucent true gives false xor true, so it becomes 0.5f;
        // alpha 0.5f with true gives true xor true, so nothing is written.
        if ((ratio.alpha == 0.5f).xor(isTranslucent)) {
            ratio.alpha = if (isTranslucent)
                0.5f else 1f
        }
    }

    /**
     * 发布作业
     */
    suspend fun publishWork() {
        // If either repository call throws, the lines after it do not run, so hiding the loader
        // falls to whatever handles the exception.
        showLoading("发布中")
        // 通过api交互 服务端创建作业（成功/失败）
        if (!isEditingWork()) {
            // Creating sends a one-element array holding this pager's groupId.
            groupWorkApi.publishGroupWork(arrayOf(groupId), etTitle.text.toString(), etContent.text.toString())
        } else {
            groupWorkApi.editGroupWork(workId, etTitle.text.toString(), etContent.text.toString())
        }
        hideLoading()
        ViewUtils.showIconToast(this, CommonR.drawable.ic_toast_success, "发布成功")
        finish(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class PublishErrorHandler(private val pager: GroupWorkPublishPager) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            // Hides the loader for every error, but shows a toast only for ClientError; other
            // throwables end silently.
            pager.hideLoading()
            if (error is ClientError) {
                when (error.code) {
                    3314 /* 存在敏感词汇 */, 3315 -> /* 存在敏感词汇 */
                        ViewUtils.showIconToast(pager, CommonR.drawable.ic_toast_warn, "存在敏感词汇")
                    else ->
                        ViewUtils.showIconToast(pager, CommonR.drawable.ic_toast_failure, "发布失败")
                }
            }
        }
    }

    private class ActionClickListener(private val action: Int, private val target: Any)
        : View.OnClickListener {

        override fun onClick(v: View?) {
            when (action) {
                0 -> {
                    val pager = target as GroupWorkPublishPager
                    pager.requestExit()
                }

                1 -> {
                    val pager = target as GroupWorkPublishPager
                    var canPublish = true
                    // The title is checked before the content, so only one empty-field toast
                    // appears per tap.
                    if (pager.etTitle.text.toString().isEmpty()) {
                        AppContextProvider.showToast(pager, "标题不能为空")
                        canPublish = false
                    } else if (pager.etContent.text.toString().isEmpty()) {
                        AppContextProvider.showToast(pager, "内容不能为空")
                        canPublish = false
                    }
                    // 判定之前 作业有没有更改？
                    if (canPublish) {
                        // In edit mode with unchanged text, the screen closes without any request;
                        // create mode confirms every time.
                        if (pager.isEditingWork()) {
                            // 文字内容 是否有变化？
                            if (pager.hasUnsavedChanges()) {
                                val dialog =
                                    CommonAlertDialog.createMessage(pager.getComponent(), "确定发布该作业吗？").apply {
                                        listener = PublishDialogListener(pager)
                                    }
                                dialog.show()
                            } else {
                                pager.finish()
                            }
                        } else {
                            val dialog = CommonAlertDialog.createMessage(
                                target.getComponent(),
                                "确定发布该作业吗？"
                            ).apply {
                                listener = PublishDialogListener(target)
                            }
                            dialog.show()
                        }
                    }
                }

                else -> throw NullPointerException()
            }
        }
    }

    // 根据可见区域高度的变化判断软键盘弹出/收起
    class KeyboardWatcher(val anchorView: View) {
        interface KeyboardListener {
            fun onKeyboardShown(keyboardHeight: Int)
            fun onKeyboardHidden(keyboardHeight: Int)
        }

        /**
         * Starts at 0, so the first layout pass sees the whole visible height as growth. A height
         * of 1800 px reports onKeyboardHidden(1800).
         */
        private var lastVisibleHeight = 0
        var listener: KeyboardListener? = null

        private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val rect = Rect()
                anchorView.getWindowVisibleDisplayFrame(rect)
                val visibleHeight = rect.height()
                // A positive difference means the visible frame shrank. For example, 1800 then
                // 1100 gives 700, which is above the 200 px threshold, so onKeyboardShown(700)
                // runs.
                val heightDiff = lastVisibleHeight - visibleHeight
                when {
                    heightDiff > 200 -> {
                        listener?.onKeyboardShown(heightDiff)
                    }
                    // Changes of 200 px or less in either direction fire nothing but are still
                    // recorded as the new baseline below.
                    visibleHeight - lastVisibleHeight > 200 -> {
                        listener?.onKeyboardHidden(visibleHeight - lastVisibleHeight)
                    }
                }
                // The baseline updates after every change, so each callback reports the step from
                // the previous layout, not from the first one.
                if (lastVisibleHeight != visibleHeight) lastVisibleHeight = visibleHeight
            }

        init {
            // The fragment removes its view before onDestroyView, when viewTreeObserver no longer
            // reaches the window's observer, so the listener follows the view's window (a reused
            // pager's view comes back to it).
            anchorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = anchorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                override fun onViewDetachedFromWindow(v: View) = anchorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            })
        }
    }

    companion object {
        private const val STATE_DEFAULT = 0
    }
}
