/*
 * Fills the holder's ivColorCircle with the view found under R.id.ivColor.
 */
package com.prilanor.android.camera.ui.beautify.adapter

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.camera.widget.MultiColorCircleView
import com.prilanor.android.module.camera.R

class `ColorsSelectorAdapter$ColorsSelectorHolder_ViewBinding` @UiThread constructor(
        target: ColorsSelectorAdapter.ColorsSelectorHolder, source: View) : Unbinder {

    init {
        // findRequiredView throws when the id is absent, and castView throws when the view is of
        // another type. A mismatched layout therefore fails when the holder is built, not at the
        // first bind.
        target.ivColorCircle = Utils.castView(Utils.findRequiredView(source, R.id.ivColor, "field 'ivColorCircle'"), R.id.ivColor, "field 'ivColorCircle'", MultiColorCircleView::class.java)
    }

    override fun unbind() {
        // No reference to the holder is kept, so there is nothing to release.
    }
}
