/*
 * Binds MicChatInputDialog's views from the given root at construction: each required view is
 * looked up by id and cast to its expected type, filling etContent, llInput, ivClean and rvTips on
 * the dialog. The send and clean views also get click listeners that hold this binding and the
 * dialog. The send view is only checked as a TextView and is not stored. unbind does nothing, so
 * the fields stay set.
 */
package com.prilanor.android.common.dialog

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import widget.click.ButterKnifeFinder
import butterknife.Unbinder
import com.prilanor.android.module.micchat.R
import com.prilanor.android.view.recycler.RecyclerViewWrapper

@SuppressWarnings("unchecked")
class MicChatInputDialog_ViewBinding @UiThread constructor(
    target: MicChatInputDialog,
    ignoredView: View
) : Unbinder {
    init {
        target.etContent = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(ignoredView,
                R.id.etContent, "field 'etContent'"),
                R.id.etContent, "field 'etContent'", EditText::class.java)

        var view = ButterKnifeFinder.findRequiredView(ignoredView, R.id.tvSend, "field 'tvSend' and method 'onSendMsgClick'")
        ButterKnifeFinder.castView(view, R.id.tvSend, "field 'tvSend'", TextView::class.java)
        view.setOnClickListener(SendClickListener(this, target))

        target.llInput = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(ignoredView,
                R.id.llInput, "field 'llInput'"),
                R.id.llInput, "field 'llInput'", LinearLayout::class.java)

        // The view variable is reused, so the clean listener attaches to the same view assigned to
        // ivClean.
        view = ButterKnifeFinder.findRequiredView(ignoredView, R.id.ivClean, "field 'ivClean' and method 'onCleanTextClick'")
        target.ivClean = ButterKnifeFinder.castView(view, R.id.ivClean, "field 'ivClean'", ImageView::class.java)
        view.setOnClickListener(CleanClickListener(this,target))

        target.rvTips = ButterKnifeFinder.castView(ButterKnifeFinder.findRequiredView(ignoredView,
                R.id.rvTips, "field 'rvTips'"),
                R.id.rvTips, "field 'rvTips'", RecyclerViewWrapper::class.java)
    }

    override fun unbind() {
    }
}
