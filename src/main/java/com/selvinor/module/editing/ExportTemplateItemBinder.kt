/*
 * Turns a TextView into the template export entry by giving it a 12 dp top margin and having
 * setupExportItem apply the template label and icon. The cast requires MarginLayoutParams.
 */
package com.selvinor.module.editing

import android.view.ViewGroup
import android.widget.TextView
import app.util.AppUtils

class ExportTemplateItemBinder(private val fragment: EditFragmentV2) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        val lp = textView.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = AppUtils.dpToPx(12)
        with(fragment) {
            setupExportItem(
                textView, fragment, R.string.clip_export_tpl, R.mipmap.ic_export_template
            )
        }
    }
}
