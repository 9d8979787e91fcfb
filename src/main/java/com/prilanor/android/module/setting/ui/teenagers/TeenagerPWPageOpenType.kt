/*
 * Lists the modes in which the teenager password page can be opened.
 */
package com.prilanor.android.module.setting.ui.teenagers

enum class TeenagerPWPageOpenType {
    Open, Close, Edit, TimeVerify, PayVerify
}
