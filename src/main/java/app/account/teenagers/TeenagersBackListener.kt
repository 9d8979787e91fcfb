/*
 * Makes the title bar's back button close the teenager password page through finishSelf(false),
 * and returns true from the click.
 */
package app.account.teenagers

import com.prilanor.android.module.setting.ui.teenagers.TeenagersPasswordActivity
import com.prilanor.android.module.widget.CommonTitleBar

/**
 * 模块名: 青少年密码设置、输入、清空界面返回点击事件
 * 类描述: 返回即退出界面
 */
class TeenagersBackListener(private val activity: TeenagersPasswordActivity) : CommonTitleBar.Callback2() {

    override fun onLeftBackClick(): Boolean {
        activity.finishSelf(false)
        return true
    }
}
