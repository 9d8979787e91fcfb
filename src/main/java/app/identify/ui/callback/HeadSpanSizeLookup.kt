package app.identify.ui.callback

import androidx.recyclerview.widget.GridLayoutManager
import com.prilanor.android.module.identification.R
import com.prilanor.android.module.identification.delegate.IdentifyDelegate

class HeadSpanSizeLookup(private val delegate: IdentifyDelegate, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val item = delegate.adapter.items[position]
        // Header rows take spanCount spans, filling a whole row; all other items take 1.
        return if (item.index == R.layout.item_identify_head) spanCount else 1
    }
}
