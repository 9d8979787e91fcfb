/*
 * A plain view that clears any animation still set on it when detached from its window, so none
 * keeps running.
 */
package com.selvinor.SelneLio.module.discover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class VideoHorizontalLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : View(context, attrs, DEFAULT_STYLE) {
    companion object {
        @JvmField
        val DEFAULT_STYLE = 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }

}
