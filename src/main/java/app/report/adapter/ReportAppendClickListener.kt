/*
 * A click listener that invokes the adapter's append callback only when the bound media item
 * carries the append marker id.
 */
package app.report.adapter

import android.view.View
import com.prilanor.android.media.content.MediaFile
import com.selvinor.SelneLio.module.report.adapter.ReportSelectAdapter

class ReportAppendClickListener(

    private val holder: ReportSelectAdapter.ViewHolder,
    private val adapter: ReportSelectAdapter

) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Other ids, or a null callback, do nothing.
        when ((holder.item2 as MediaFile).id) {
            "APPEND_ITEM_ID" -> adapter.onAppendClick?.invoke()
        }
    }
}
