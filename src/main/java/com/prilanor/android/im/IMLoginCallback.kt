package com.prilanor.android.im

import com.prilanor.android.data.ValueCallback
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

/**
 * Result of the IM sign-in: marks [IMLoginHelper.loggedIn] and hands on true or false.
 */
class IMLoginCallback(private val callback: ValueCallback<Boolean>) : IUIKitCallBack {

    override fun onSuccess(data: Any?) {
        IMLoginHelper.loggedIn = true
        callback.onComplete(true)
    }

    override fun onError(module: String?, errCode: Int, errMsg: String?) {
        IMLoginHelper.loggedIn = false
        callback.onComplete(false)
    }
}
