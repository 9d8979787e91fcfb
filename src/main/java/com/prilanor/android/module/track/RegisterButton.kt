/*
 * Login and sign-up button kinds, each carrying a text label in value.
 */
package com.prilanor.android.module.track

enum class RegisterButton(val value: String) {
    WECHAT("微信"), PHONE("手机登录"), FASTSIGNUP("快速注册"), QQ("QQ"),
    CAPTCHA("验证码登录"), SIGNUP("注册账号"), NEXT("下一步按钮"), SINA("微博"), FACKBOOK("facebook"), GOOGLE("google")

}
