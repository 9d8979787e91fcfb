/*
 * Shows a dialog for editing one template text, which tapping outside dismisses. `onShow` reads
 * the current text from the arguments, sets a length limit on the input and fills it. The nested
 * watcher then keeps a count label showing the current length against that limit.
 */
package com.selvinor.module.editing.dialog

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.selvinor.module.editing.R
import app.handler.KeyboardUtils

/** 修改模板文字dialog   */
class EditTplTextDialog(c: ViewComponent) :
    LocalDialogBase(c) {
    /**
     * Lazy, so `findViewById` runs on first use in `onShow`, after the layout is bound.
     */
    val countWatcher by lazy {
        TextCountWatcher(
            findViewById(R.id.tv_tpl_text_count)
        )
    }

    init {
        setClickOutsideHide(true)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_edit_tpl_text
    }

    override fun onShow() {
        super.onShow()
        val et = findViewById<EditText>(R.id.et_tpl_text)
        // Both arguments must be set before showing, or `!!` throws `NullPointerException`.
        val target = getArgument<String>("entity")!!
        val oldText = getArgument<String>("old_text")!!
        countWatcher.editText = et
        countWatcher.oldText = oldText
        // The limit is at least 20 and never below the current text: a 35-char text gives 35, an
        // 8-char text gives 20.
        countWatcher.maxLength = Math.max(target.length, 20)
        // Because the limit is at least the target length, the filter does not cut the text set
        // next.
        et.filters = arrayOf(InputFilter.LengthFilter(countWatcher.maxLength))
        // Added before `setText` so the count label updates immediately for the initial text.
        et.addTextChangedListener(countWatcher)
        et.setText(target)
        et.setSelection(target.length)
        countWatcher.editText?.let { KeyboardUtils.showSoftInput(it.context, it) }
    }

    class TextCountWatcher(private val countView: TextView) : TextWatcher {
        @JvmField var editText: EditText? = null
        var maxLength: Int = 20
        @JvmField var oldText: String = ""

        override fun beforeTextChanged(
            sequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            sequence: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            // Example: 8 characters with limit 20 shows "8/20".
            countView.text = editable.length.toString() + "" + "/" + maxLength
        }
    }
}
