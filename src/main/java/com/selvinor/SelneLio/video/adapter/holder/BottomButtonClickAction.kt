/*
 * Click handler shared by the bottom buttons: after a login check, the make button hides its hint
 * and calls the make binder, and any other view calls the bottom binder.
 */
package com.selvinor.SelneLio.video.adapter.holder

import android.view.View

internal class BottomButtonClickAction(
    private val holder: TemplateDetailViewHolder,
    val view: View
) : () -> Unit {
    override fun invoke() {
        if (holder.checkLoggedIn(null)) {
            val item = holder.topic
            if (view == holder.btnMake) {
                holder.showMakeHint(false)
                holder.pageConfig.run { makeBinder }?.bind(holder, item)
            } else holder.pageConfig.run { bottomBinder }?.bind(holder, item)
        }
    }
}
