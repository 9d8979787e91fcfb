/*
 * Lets the user edit their name card in a group chat. The field starts with the name card passed
 * in by navigation, the keyboard opens, and the text is limited to 15. Each length change re-runs
 * updateConfirmButton, which compares the field with the original value. The save itself is done
 * by the confirmModify extensions, which read accountAPI and nameCardService.
 */
package com.prilanor.android.module.group.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.R
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.text.ClearableEditText
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.utils.KeyboardUtil
import app.text.PhoneValidator as EditTextLimiter
import app.text.TextChangeHelper as TextLimiter
import com.prilanor.android.module.group.api.GroupCardService
import com.prilanor.android.componentization.LazyApi

class GroupNameCardEditActivity: LocalActivityBase() {
    
    /**
     * Filled from the navigation param "id". Reading it before injection throws
     * UninitializedPropertyAccessException, and onSetupView reads it at once.
     */
    @Navigation.Params("id")
    private lateinit var lastNameCard: String
    
    /**
     * Internal so confirmModify can read the current user's id and name. It also supplies the
     * avatar here.
     */
    @AutoWired
    @Transient
    internal var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java)
    
    /**
     * Internal because confirmModify calls modifyGroupNameCard through it.
     */
    internal val nameCardService by LazyApi(this, handler, GroupCardService::class.java)
    
    /**
     * Lazy, so one instance is built on first use and reused. The pressed state gets its own
     * colour next to the theme colour.
     */
    private val confirmDrawable by lazy {
        DrawableCreator.Builder()
            .setPressedSolidColor(0xFFC82C3F.toInt(), getAppColor(R.color.dp_theme_color))
            .setCornersRadius(ViewUtils.dp2px(24F).toFloat())
            .build()
    }
    private val unConfirmDrawable by lazy {
        DrawableCreator.Builder()
            .setSolidColor(0x80FA384F.toInt())
            .setCornersRadius(ViewUtils.dp2px(24F).toFloat())
            .build()
    }
    
    /**
     * Background, enabled and selected are always set together, so the look never disagrees with
     * whether the button can be tapped.
     */
    fun updateConfirmButton(view: TextView, isConfirm: Boolean) {
        if (isConfirm) {
            view.background = confirmDrawable
            view.isEnabled = true
            view.isSelected = true
        } else {
            view.background = unConfirmDrawable
            view.isEnabled = false
            view.isSelected = false
        }
    }
    
    override fun bindLayout(): Int {
        return R.layout.activity_group_name_card_edit
    }
    
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        findViewById<ActionTitleBar>(R.id.titleBar).setupDefault()
        val editText = findViewById<ClearableEditText>(R.id.etNameCard).editText
        editText.setText(lastNameCard)
        // Puts the cursor after the prefilled text.
        editText.setSelection(lastNameCard.length)
        KeyboardUtil.showKeyboard(theActivity, editText)
        // Starts disabled because the field still equals lastNameCard.
        updateConfirmButton(findViewById<TextView>(R.id.tvConfirm), false)
        EditTextLimiter.setupLengthLimit(editText, null, 15, object: TextLimiter.LimitListener {
            override fun onOverLimit() {
                showToast("昵称不能超过15字")
            }
            
            // Confirm is only enabled once the name card differs from the original one
            override fun onLengthChanged(length: Int) {
                // For example, with original "Ann", typing "Anna" enables confirm and deleting
                // back to "Ann" disables it again.
                updateConfirmButton(findViewById(R.id.tvConfirm), findViewById<ClearableEditText>(R.id.etNameCard).text != lastNameCard)
            }
        })
        ViewUtils.loadImage(findViewById<ImageView>(R.id.ivAvatar), accountAPI.user.avatar)
    }
}
