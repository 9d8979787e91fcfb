/*
 * Bottom-sheet dialog that shows an avatar with a tag, title, description and buttons chosen by a
 * Status value. Each Status constant carries every text and drawable for its state. onSetupView
 * copies them onto the bound views and shows the negative button and its spacer only for UNCHECK.
 * It then loads the avatar from avatarUri through Glide. Both buttons get click handlers that take
 * the dialog itself, which exposes listener for them. The dialog's own code never calls listener.
 */
package com.prilanor.android.module.identification.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.annotation.DrawableRes
import h.d.a.d.binding.DialogViewBindingLazy
import app.glide.target.GlideRequestFactory
import app.identify.dialog.IdentifyCancelClick
import app.identify.dialog.IdentifyConfirmClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.identification.R
import com.prilanor.android.module.identification.databinding.DialogIdentifyBinding

/**
 * status is fixed at construction, so showing another state means building a new dialog.
 */
class IdentifyDialog(
    component: ViewComponent,
    private val status: IdentifyDialog.Status,
    val avatarUri: String, @JvmField val listener: ActionListener) : LocalDialogBase(component) {

    interface ActionListener {
        fun onNegativeClick()

        fun onPositiveClick()
    }

    // The binding delegate also provides the dialog's content view
    val binding by DialogViewBindingLazy<DialogIdentifyBinding>(DialogIdentifyBinding::class.java).also { setViewProvider(it) }

    /**
     * The dialog slides up from the bottom, fills the screen, dims what is behind it to 0.7 and
     * can be cancelled.
     */
    init {
        setGravity(Gravity.BOTTOM)
        setWindowAnimator(R.style.PopAnim)
        setFullscreen(true)
        setDim(0.7f)
        setCancelable(true)
    }

    /**
     * negativeText and negativeBg default to null, and only UNCHECK supplies them. The other
     * constants have just the positive action. descGravity lets UNCHECK's longer explanation align
     * to the start while the short texts stay centered.
     */
    enum class Status(
        val tagText: String, @DrawableRes val tagBg: Int,
        val title: String, val desc: String, val descGravity: Int,
        val positiveText: String, @DrawableRes val positiveBg: Int,
        val negativeText: String? = null, @DrawableRes val negativeBg: Int? = null,
    ) {
        UNCHECK("未认证", R.drawable.shape_identify_uncheck_tag,
            "此头像未经过本人验证",
            "为保护肖像权不被冒用，示例应用设置了验证本人环节，仅为验证您上传的照片是您本人。",
            Gravity.START,
            "验证本人", R.drawable.selector_identify_positive_btn,
            "重新选择", R.drawable.selector_identify_negative_btn),

        CHECKED("已验证", R.drawable.shape_identify_checked_tag,
            "此头像已经过本人验证",
            "此头像可无限使用",
            Gravity.CENTER,
            "使用", R.drawable.selector_identify_positive_btn,
            ),

        NO_FACE("未识别", R.drawable.shape_identify_uncheck_tag,
            "未识别到头像",
            "照片里没有发现头像，或者照片不够清晰",
            Gravity.CENTER,
            "重新选择", R.drawable.selector_identify_positive_btn,
            ),

        MORE_FACE("未识别", R.drawable.shape_identify_uncheck_tag,
            "请选择单个头像的照片",
            "照片中可能存在多个人物头像",
            Gravity.CENTER,
            "重新选择", R.drawable.selector_identify_positive_btn,
            ),
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        binding.tag.text = status.tagText
        binding.tag.background = component.getAppDrawable(status.tagBg)

        binding.title.text = status.title
        binding.desc.text = status.desc
        binding.desc.gravity = status.descGravity

        // Only UNCHECK offers a second choice. The other three constants collapse the negative
        // button and spacer with GONE rather than INVISIBLE, so they take no space.
        when (status) {
            IdentifyDialog.Status.UNCHECK -> {
                binding.negativeBtn.visibility = View.VISIBLE
                binding.space.visibility = View.VISIBLE
            }
            IdentifyDialog.Status.CHECKED, IdentifyDialog.Status.MORE_FACE, IdentifyDialog.Status.NO_FACE -> {
                binding.negativeBtn.visibility = View.GONE
                binding.space.visibility = View.GONE
            }
        }
        // For constants without a negative option, these lets skip, and the hidden button keeps
        // its layout defaults.
        status.negativeText?.let { binding.negativeBtn.text = it }
        status.negativeBg?.let { binding.negativeBtn.background = component.getAppDrawable(it) }

        binding.positiveBtn.text = status.positiveText
        binding.positiveBtn.background = component.getAppDrawable(status.positiveBg)

        GlideRequestFactory.from(component).loadWithUrl(binding.avatar, avatarUri)

        // The handlers receive the dialog, not the listener, so what a click does is decided
        // inside those handler classes.
        binding.negativeBtn.setOnClickListener(IdentifyCancelClick(this))

        binding.positiveBtn.setOnClickListener(IdentifyConfirmClick(this))
    }
}
