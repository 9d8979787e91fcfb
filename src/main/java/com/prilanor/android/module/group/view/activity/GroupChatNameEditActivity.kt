/*
 * Lets the user rename a group chat. The group's details arrive through the `entity` navigation
 * parameter. `onSetupView` fills the name field from them, sets a 10-character limit, shows the
 * keyboard and loads the avatar. `onConfirmModify` sends the typed name through
 * `GroupCardService`, then finishes with a copy of the details carrying the new name. On a
 * `ClientError` it shows a failure or sensitive-word toast instead. `groupDetail` must be injected
 * before `onSetupView` runs, because it is `lateinit`.
 */
package com.prilanor.android.module.group.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.common.R as CommonR
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.text.ClearableEditText
import com.selvinor.SelneLio.model.MGroupDetail
import com.noober.background.drawable.DrawableCreator
import app.util.dp
import common.extension.ui.loadImage
import extensions.android.ui.showIconToast
import com.prilanor.android.utils.KeyboardUtil
import com.prilanor.android.module.group.api.GroupCardService
import com.prilanor.android.componentization.LazyApi
import app.text.PhoneValidator as EditTextLimiter

class GroupChatNameEditActivity : LocalActivityBase() {

    /**
     * Service proxy built lazily from this activity and its handler; `onConfirmModify` uses it for
     * the rename call.
     */
    private val groupModel by LazyApi(this, handler, GroupCardService::class.java)

    /**
     * Name shown when the screen opens; it is empty when the group's name is null.
     */
    var groupName = ""

    /**
     * Filled from the `entity` navigation parameter; reading it before injection throws
     * `UninitializedPropertyAccessException`.
     */
    @Navigation.Params("entity")
    private lateinit var groupDetail: MGroupDetail

    override fun bindLayout(): Int = R.layout.activity_group_chat_name_edit


    /**
     * Built on first use; it has pressed and normal colors and 24dp corners.
     */
    private val confirmDrawable by lazy {
        DrawableCreator.Builder()
            .setPressedSolidColor(0xFFC82C3F.toInt(),
                getAppColor(R.color.dp_theme_color))
            .setCornersRadius(24f.dp)
            .build()
    }

    /**
     * Single solid color with the same 24dp corners, so switching styles keeps the button's shape.
     */
    private val unConfirmDrawable by lazy {
        DrawableCreator.Builder()
            .setSolidColor(0x80FA384F.toInt())
            .setCornersRadius(24f.dp)
            .build()
    }

    /**
     * Sets the background and `isSelected` together so the drawable and the selected state stay in
     * step.
     */
    fun TextView.setConfirmStyle(isConfirm: Boolean) {
        if (isConfirm) {
            background = confirmDrawable
            isSelected = true
        } else {
            background = unConfirmDrawable
            isSelected = false
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        groupName = groupDetail.name ?: ""

        findViewById<ActionTitleBar>(R.id.titleBar).setupDefault()

        val etChatName = findViewById<ClearableEditText>(R.id.etChatName).editText
        etChatName.setText(groupName)
        // Puts the cursor after the last character; for a name "abc" the selection is 3.
        etChatName.setSelection(groupName.length)
        KeyboardUtil.showKeyboard(theActivity, etChatName)

        findViewById<TextView>(R.id.tvConfirm).setConfirmStyle(false)

        // Caps the field at 10 characters and passes `ChatNameTextWatcher`, given this activity,
        // as the limiter's callback.
        EditTextLimiter.setupLengthLimit(etChatName, null, 10, ChatNameTextWatcher(this))

        findViewById<ImageView>(R.id.ivAvatar).loadImage(groupDetail.faceUrl, R.mipmap.icon_default_avatar)
    }

    /**
     * Reads the field when it is called, not the `groupName` captured at setup. Errors other than
     * `ClientError` only hide the loading indicator.
     */
    fun onConfirmModify() {
        launchSafely({
            val groupId = groupDetail.id
            val newGroupName = findViewById<ClearableEditText>(R.id.etChatName).editText.textString()
            groupModel.modifyGroupChatName(groupId, newGroupName)
            hideLoading()
            showIconToast(CommonR.drawable.ic_toast_success, "保存成功")
            // Returns `copy(name = newGroupName)` so the caller gets the updated details without a
            // refetch.
            finish(groupDetail.copy(name = newGroupName))
        }, { e ->
            hideLoading()
            if (e is ClientError) {
                // 3328: the name was rejected for sensitive words
                if (e.code != 3328) {
                    showIconToast(CommonR.drawable.ic_toast_failure, "保存失败")
                } else {
                    showIconToast(CommonR.drawable.ic_toast_warn, "存在敏感词汇")
                }
            }
        })
    }


}
