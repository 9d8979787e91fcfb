package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack

/**
 * Implement callbacks for chat messages
 */
interface ChatLoadCallback : IUIKitCallBack {

    /**
     * 全部加载完成
     */
    fun onLoadFully()
}
