/*
 * Login and sign-up page kinds, each carrying a text label.
 */
package com.prilanor.android.module.track

enum class RegisterPageName(val value: String) {
    LOGINDIALOG("注册登录弹窗"),
    PASSWORDLOGIN("密码登录页面"),
    REGISTER("注册页面")
}
