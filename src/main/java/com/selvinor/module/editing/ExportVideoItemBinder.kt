/*
 * Turns a TextView into the video export entry through setupExportItem, using the video label and
 * icon.
 */
package com.selvinor.module.editing

import android.widget.TextView

class ExportVideoItemBinder(private val fragment: EditFragmentV2) : (TextView) -> Unit {
    override fun invoke(textView: TextView) = with(fragment) {
        setupExportItem(
            textView, fragment, R.string.clip_export_video, R.mipmap.ic_export_video
        )
    }
}
