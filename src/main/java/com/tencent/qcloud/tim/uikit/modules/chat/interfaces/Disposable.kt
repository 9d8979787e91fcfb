/*
 * A one-method contract for releasing an object through dispose().
 */
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces

interface Disposable {
    fun dispose()
}
