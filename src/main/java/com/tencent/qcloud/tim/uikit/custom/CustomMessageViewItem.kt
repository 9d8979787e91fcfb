/*
 * Base for the views of custom chat messages: a subclass supplies a layout, which is wrapped in a
 * FrameLayout, and the message data is turned into a model of type T that goes to the typed
 * onSetupView hook. Construction builds the view, so bindLayout and isReplaceItem run before any
 * subclass property is initialised and should return constants. updateUserProfile draws the
 * sender's avatar and name into the holder's row.
 */
package com.tencent.qcloud.tim.uikit.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.tencent.qcloud.tim.uikit.helper.parseCustomMessageModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder

import kotlin.reflect.KClass

abstract class CustomMessageViewItem<T : CustomMessageModel>(
    val holder: MessageCustomHolder,
    var data: CustomMessageData,
) {
    val context: Context = holder.context
    val chatContext: ChatContext = holder.chatContext

    private val customView: FrameLayout
    val view: View get() = customView

    private val bindView: View

    init {
        // An item that replaces the whole message fills the row's width
        val layoutWidth = if (isReplaceItem()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        customView = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Because a parent is passed, the layout is attached to customView and inflate returns
        // customView itself.
        bindView = LayoutInflater.from(context).inflate(bindLayout(), customView)
    }

    abstract fun bindLayout(): Int
    abstract val modelType: KClass<T>
    open fun onSetupView(model: T) {}
    open fun isReplaceItem() = false

    open fun onSetupView() {
        // If the data can't be parsed as modelType, the typed hook is not called.
        parseCustomMessageModel(data, modelType)?.also {
            onSetupView(it)
        }
    }

    fun updateUserProfile(avatarUrl: String, userName: String) {
        val avatarView = if (holder.item.isSelf) {
            holder.ivRightAvatar
        } else {
            holder.ivLeftAvatar
        }
        holder.adapter.imageLoader
            .load(avatarView, avatarUrl, holder.properties.avatar, holder.properties.avatar)
            .also {
                // The circle setting wins over the corner radius, and the rounded branch runs only
                // for a non-zero radius.
                if (holder.properties.isAvatarCircle) {
                    it.circleCrop()
                    it.submit()
                } else {
                    holder.properties.avatarRadius.takeIf { r -> r != 0 }?.also { radius ->
                        it.roundCorners(radius)
                        it.submit()
                    }
                }
            }

        // Own messages show no name, so only the other side's name is written.
        if (!holder.item.isSelf) {
            holder.tvUserName.text = userName
        }
    }
}
