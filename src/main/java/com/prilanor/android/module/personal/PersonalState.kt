package com.prilanor.android.module.personal

/**
 * Display states of the personal page; NONE is the initial one.
 */
enum class PersonalState {
    NONE, //初始状态
    NORMAL, //正常显示状态
    BLOCK_OPPOSITE, //已拉黑对方
    BLOCKED_BY_OPPOSITE, //被对方拉黑
    RELOAD_TEMP //重新加载临时界面
}
