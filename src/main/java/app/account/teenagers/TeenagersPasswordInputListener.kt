/*
 * Acts on each complete password entered on the teenager password page, choosing a branch from the
 * page's open type and input step. The activity holds the shared state (openType, inputStep, the
 * first entry and the binding) and runs the launch actions. This listener only decides which
 * action follows which entry.
 */
package app.account.teenagers

import android.view.Gravity
import app.toast.ToastManager
import com.prilanor.android.module.setting.R
import com.prilanor.android.module.setting.ui.teenagers.TeenagerPWPageOpenType
import com.prilanor.android.module.setting.ui.teenagers.TeenagersPasswordActivity
import com.prilanor.android.module.setting.widget.CirclePasswordView

/**
 * 模块名: 青少年密码设置、输入、清空界面 玩法逻辑
 * 类描述: 密码输入监听
 */
class TeenagersPasswordInputListener(private val activity: TeenagersPasswordActivity) : CirclePasswordView.OnPasswordInputListener {

    override fun onPasswordComplete(password: String) {
        when (activity.openType) {
            // Opening takes two steps: step 0 stores the first entry and redraws the page for
            // confirmation, and a later step submits.
            TeenagerPWPageOpenType.Open -> when (activity.inputStep) {
                0 -> {
                    activity.binding.apply {
                        tvTeenagerPasswordTitle.text = activity.getString(R.string.setting_set_password_title)
                        tvTeenagerPasswordTip.text = activity.getString(R.string.setting_open_set_password_tip_2)
                        passwordViewTeenager.clear()
                        activity.renderAppealResetView(false)
                    }
                    activity.password = password
                    // Moving to step 1 sends the next complete entry to the confirmation branch
                    // below.
                    activity.inputStep++
                }

                else -> {
                    // Only step 1 compares against the stored first entry. For example, 1234
                    // followed by 1243 clears the view and shows a toast, while 1234 again turns
                    // the mode on. Steps above 1 submit without comparing.
                    if (activity.inputStep == 1 && password != activity.password) {
                        //密码不一致
                        activity.binding.passwordViewTeenager.clear()
                        ToastManager.showDefault(activity.appContext, Gravity.CENTER, "请输入设置的密码")
                    } else {
                        activity.launchSwitchModelState(true, password)
                    }
                }
            }

            TeenagerPWPageOpenType.Close -> {
                // Closing takes a single entry and submits it with false to turn the mode off.
                activity.launchSwitchModelState(false, password)
            }

            // Edit first verifies the current password at step 0; any later step submits the
            // entry as the new password.
            TeenagerPWPageOpenType.Edit -> {
                if (activity.inputStep == 0) {
                    //第一次验证按钮
                    activity.launchVerifyPassword(password) { activity.resetForNewPassword() }
                } else {
                    //第二次验证成功后，直接修改密码
                    activity.launchUpdatePasswordState(password)
                }
            }

            // Both lock checks verify the current password; a match closes the page with success.
            TeenagerPWPageOpenType.TimeVerify, TeenagerPWPageOpenType.PayVerify -> {
                activity.launchVerifyPassword(password) { activity.finishWithSuccess() }
            }
        }
    }

    /**
     * Partial input is ignored, so only a complete password leads to any action.
     */
    override fun onDigitChanged(length: String) {}
}
