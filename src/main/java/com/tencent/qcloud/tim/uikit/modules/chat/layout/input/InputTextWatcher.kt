/*
 * Watches the chat input box: it toggles the send layout on blank or non-blank text, scrolls the
 * chat to its end as the box grows, and in group chats turns a typed '@' into a member mention.
 * init() must be called to attach it and apply the length limit. For groups it also catches the
 * delete key so a mention is removed whole. changeFromAt is shared between typing and the
 * asynchronous member pick.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input

import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.model.MGroupChatMember
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isGroup
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.span.AtMemberSpan
import com.tencent.qcloud.tim.uikit.modules.chat.layout.span.NoCopySpanEditableFactory
import com.tencent.qcloud.tim.uikit.modules.chat.layout.span.SelectionSpanWatcher

class InputTextWatcher(private val inputPanel: InputPanelLayout) : SelectionSpanWatcher(AtMemberSpan::class), TextWatcher {

    companion object {
        private const val MAX_INPUT_CHAR = 600
    }

    private val etMessage: EditText
    private val chatContext: ChatContext
    /**
     * True while a member pick is pending, so text inserted by that pick does not start another
     * pick.
     */
    private var changeFromAt: Boolean = false
    private var maxLines: Int
    /**
     * The last seen line count, capped at maxLines.
     */
    private var currentLine = 1

    init {
        etMessage = inputPanel.etMessage
        chatContext = inputPanel.chatContext
        maxLines = etMessage.maxLines
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!chatContext.isGroup) return
        // count == 1 means exactly one character was inserted at start.
        if (!changeFromAt && count == 1) {
            val txt = s[start]
            if (txt == '@') {
                // At the length limit nothing more fits, so no mention is offered.
                if (s.length == MAX_INPUT_CHAR)
                    return
                changeFromAt = true
                inputPanel.forwardGroupAtMember().then(object : ValueCallback<MGroupChatMember> {
                    override fun onComplete(member: MGroupChatMember?) {
                        changeFromAt = false
                        // The typed '@' is removed only when the pick returned both an id and a
                        // name; start is the offset captured when the '@' was typed.
                        if (member?.userId != null && member.name != null)
                            (etMessage.text as SpannableStringBuilder).delete(start, start + 1)
                        inputPanel.addAtMemberSpan(member?.userId, member?.name)
                    }
                })
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Text made only of whitespace counts as empty.
        if (s.toString().trim().isEmpty()) {
            inputPanel.hideSendLayout()
        } else {
            inputPanel.showSendLayout()
        }

        val lineCount = etMessage.lineCount
        // Scrolls only while the box is still growing. Example: maxLines 4, currentLine 2,
        // lineCount 3 scrolls and stores 3; at 4, further lines do not scroll.
        if (lineCount > currentLine && currentLine < maxLines && !chatContext.isNullOrUnavailable()) {
            chatContext.chatLayout.moveToEnd()
        }
        currentLine = lineCount.coerceAtMost(maxLines)
    }

    /**
     * Assigning filters replaces any filters the EditText already had.
     */
    fun init() {
        etMessage.apply {
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_INPUT_CHAR))
            addTextChangedListener(this@InputTextWatcher)
        }
        if (chatContext.isGroup) {
            initGroupConfig()
        }
    }

    /**
     * The editable factory is built with this watcher, and the key listener handles delete
     * presses.
     */
    private fun initGroupConfig() {
        etMessage.setEditableFactory(NoCopySpanEditableFactory(this))
        etMessage.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                val text = (v as EditText).text as SpannableStringBuilder
                return@setOnKeyListener onDeleteDown(text)
            }
            return@setOnKeyListener false
        }
    }

    private fun onDeleteDown(text: SpannableStringBuilder): Boolean {
        val selectionStart = Selection.getSelectionStart(text)
        val atSpans = text.getSpans(
            selectionStart, Selection.getSelectionEnd(text), AtMemberSpan::class.java)
        val firstOrNull = atSpans.firstOrNull { text.getSpanEnd(it) == selectionStart }
        if (firstOrNull != null) {
            text.delete(text.getSpanStart(firstOrNull), text.getSpanEnd(firstOrNull))
            return true
        }
        return false
    }
}
