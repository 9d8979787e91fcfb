/*
 * EditText that sends single-character backward deletes from the input method through its
 * OnKeyListener as a delete key-down. Some soft keyboards delete through deleteSurroundingText
 * instead of key events, so the listener would not see them otherwise.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import com.noober.background.view.BLEditText

/**
 * 重写按键事件
 *　处理按下删除键无效问题
 */
class KeyDelEditText : BLEditText {

    /**
     * A copy of the listener passed to setOnKeyListener, so the input connection can call it
     * directly.
     */
    private var mKeyListener: OnKeyListener? = null

    constructor(context: Context?) : super(context)

    constructor(
        context: Context?,
        attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each connection the keyboard opens is wrapped so deletes go through the override below.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        val connection = super.onCreateInputConnection(outAttrs)
        return InnerInputConnection(connection!!, true)
    }

    override fun setOnKeyListener(l: OnKeyListener?) {
        super.setOnKeyListener(l)
        this.mKeyListener = l
    }

    inner class InnerInputConnection constructor(
        target: InputConnection,
        mutable: Boolean
    ) : InputConnectionWrapper(target, mutable) {

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // If the listener returns true the delete is treated as handled and super is skipped;
            // if it is absent or returns false, the normal delete runs. Deletes of other lengths
            // always go straight to super.
            if (beforeLength == 1 && afterLength == 0) {
                return mKeyListener?.onKey(
                    this@KeyDelEditText,
                    KeyEvent.KEYCODE_DEL,
                    KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) ?: false ||
                        super.deleteSurroundingText(beforeLength, afterLength)
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }
    }
}
