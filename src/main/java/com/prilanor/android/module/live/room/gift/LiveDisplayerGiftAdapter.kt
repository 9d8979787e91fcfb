/*
 * Supplies factories and a holder type for showing gift-send messages: each factory is a
 * no-argument function object, one yielding a new empty animation map on every call and one
 * obtaining an image loader for the component it was built with.
 */
package com.prilanor.android.module.live.room.gift

import android.view.animation.Animation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.micchat.room.message.MsgGiftSend
import com.prilanor.android.glide.ImageLoader2

class LiveDisplayerGiftAdapter {

    object AnimCache2 : () -> MutableMap<Int, Animation> {
        override fun invoke(): MutableMap<Int, Animation> {
            return mutableMapOf()
        }
    }

    class VH(itemView: android.view.View, component: ViewComponent) : LocalRvHolderBase<MsgGiftSend>(itemView, component)

    class GlideLoader2(
            val component: ViewComponent
    ) : () -> ImageLoader2 {
        override fun invoke(): ImageLoader2 {
            return ImageLoader2.obtain(component)
        }
    }
}
