/*
 * Binds the five views of an EffectAdapter.VH by id from the item view. Utils.findRequiredView
 * fails on any missing id, and each view except viewSelectBg is then cast to its field's type.
 */
package com.selvinor.module.editing.design.effect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.progressive.progress.ProgressView
import com.selvinor.module.editing.R

internal class `EffectAdapter$VH_ViewBinding` @UiThread constructor(
    target: EffectAdapter.VH, source: View
) : Unbinder {
    init {
        target.progressView = Utils.castView(
            Utils.findRequiredView(source, R.id.progressView,
                "field 'progressView'"), R.id.progressView,
            "field 'progressView'", ProgressView::class.java
        )
        target.ivThumb = Utils.castView(
            Utils.findRequiredView(source, R.id.ivThumb,
                "field 'ivThumb'"), R.id.ivThumb,
            "field 'ivThumb'", ImageView::class.java
        )
        target.ivVip = Utils.castView(
            Utils.findRequiredView(source, R.id.ivVip,
                "field 'ivVip'"), R.id.ivVip,
            "field 'ivVip'", ImageView::class.java
        )
        target.tvName = Utils.castView(
            Utils.findRequiredView(source, R.id.tvName,
                "field 'tvName'"), R.id.tvName,
            "field 'tvName'", TextView::class.java
        )
        // viewSelectBg is kept as a plain View, so no cast is needed.
        target.viewSelectBg = Utils.findRequiredView(source, R.id.viewSelectBg,
            "field 'viewSelectBg'")
    }

    /**
     * Nothing is released here, so the holder keeps its view references after unbinding.
     */
    override fun unbind() {
    }
}
