/*
 * Page for editing the user's nickname. onSetupView fills the field with the current name from the
 * page tag and opens the keyboard. A length listener then switches the title bar's save button on
 * only when the text differs from that name and has at least two characters. checkInput does the
 * full validation, showing a toast and returning false when the name breaks a rule.
 * NameSaveClickListener holds this page and is attached to the save button.
 */
package com.prilanor.android.module.account.edit

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.account.edit.NameSaveClickListener
import app.base.annotation.ModuleTags
import app.handler.KeyboardUtils
import app.text.PhoneValidator
import app.text.TextChangeHelper
import com.prilanor.android.data.DataKits
import com.prilanor.android.module.account.R
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.text.ClearableEditText
import widget.click.ClickAction

@ModuleTags("USER")
class EditUserInfoNamePager : LocalPagerBase() {

    /**
     * Acts only when the button's current clickable state differs from the requested one. For
     * example, a clickable button with able = true gives true xor true = false, so nothing
     * changes. A disabled button is drawn at half opacity.
     */
    fun setConfirmEnabled(able: Boolean) {
        val vTitle = requireView().findViewById<ActionTitleBar>(R.id.titleBar)
        if (vTitle.rightOption.isClickable xor able) {
            if (able) {
                vTitle.rightOption.alpha = 1f
                vTitle.rightOption.isClickable = true
            } else {
                vTitle.rightOption.alpha = .5f
                vTitle.rightOption.isClickable = false
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.frag_edit_user_info_name
    }

    /**
     * Returns true only when the name passes every rule. Callers can use false to stop the save.
     */
    override fun checkInput(message: ClickAction?): Boolean {
        val nickname = requireView().findViewById<ClearableEditText>(R.id.etName).text

        // A name must be non-empty and have a PhoneValidator byte length from 2 to 15. It must not
        // contain @, colon or # in either their ASCII or full-width forms, and must not contain a
        // space, newline, tab or carriage return.
        val invalid = TextUtils.isEmpty(nickname)
                || PhoneValidator.byteLength(nickname) < 2
                || PhoneValidator.byteLength(nickname) > 15
                || nickname.contains("@")
                || nickname.contains("＠")
                || nickname.contains(":")
                || nickname.contains("：")
                || nickname.contains("#")
                || nickname.contains("＃")
                || nickname.contains(" ")
                || nickname.contains("\n")
                || nickname.contains("\t")
                || nickname.contains("\r")
                || run {
                    // reject unpaired surrogates and code points outside the Unicode range
                    val texts = arrayOf(nickname)
                    if (!DataKits.isEmpty(texts)) {
                        for (s in texts) {
                            if (!TextUtils.isEmpty(s)) {
                                var index = 0
                                // Steps by whole code points. For "a😀", index 0 reads 'a' and
                                // moves on 1 char; index 1 reads U+1F600 and moves on 2 chars;
                                // index 3 ends the loop. A lone surrogate comes back from
                                // codePointAt as its own value, so it hits the range test.
                                while (index < s.length) {
                                    val codePoint = s.codePointAt(index)
                                    if (codePoint in 0xD800..0xDFFF || codePoint > 0x10FFFF) {
                                        return@run true
                                    }
                                    index += Character.charCount(codePoint)
                                }
                            }
                        }
                    }
                    false
                }
        if (invalid) {
            // The hint string is given the same 2 and 15 limits that the checks above use.
            showToast(
                String.format(
                    getString(R.string.account_invalid_nickname_hint),
                    2,
                    15
                )
            )
        }
        return invalid.not()
    }

    override fun onSetupView(contentView: View, saveState: Bundle?) {
        super.onSetupView(contentView, saveState)
        val vTitle = requireView().findViewById<ActionTitleBar>(R.id.titleBar)
        vTitle.showDriverLine()
        vTitle.rightOption.setOnClickListener(NameSaveClickListener(this))
        // Disabling comes after setOnClickListener, because setting a click listener on an Android
        // view marks it clickable. Doing it in the other order would leave the button enabled.
        setConfirmEnabled(false)

        // The starting name is the baseline for deciding whether anything has changed.
        val previousName: String = getTag("")

        val vEdt = requireView().findViewById<ClearableEditText>(R.id.etName).editText
        vEdt.setText(previousName)
        vEdt.setSelection(previousName.length)

        KeyboardUtils.showSoftInput(theActivity, requireView().findViewById(R.id.etName))
        // The 15 passed here matches the upper limit that checkInput enforces.
        PhoneValidator.setupLengthLimit(
            vEdt, requireView().findViewById(R.id.tvLimit), 15,
            object : TextChangeHelper.LimitListener {
                override fun onLengthChanged(l: Int) {
                    val text =
                        requireView().findViewById<ClearableEditText>(R.id.etName).editText.text.toString()
                    // Ignores l and reads the field again. The check counts chars, not bytes. For
                    // example, if the old name is "Tom", "To" enables the button, while "T" or
                    // "Tom" disables it.
                    setConfirmEnabled(text != previousName && text.length >= 2)
                }
            })
    }

}
