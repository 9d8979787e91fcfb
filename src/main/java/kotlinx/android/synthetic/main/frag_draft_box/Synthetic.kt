// kotlinx.android.synthetic for layout frag_draft_box: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.frag_draft_box

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

/**
 * clBottomTools is typed only as View, so reading it gives no layout-specific API without a
 * further cast.
 */
val Activity.clBottomTools: android.view.View get() = findViewById(R.id.clBottomTools)
val Fragment.clBottomTools: android.view.View get() = requireView().findViewById(R.id.clBottomTools)
val View.clBottomTools: android.view.View get() = findViewById(R.id.clBottomTools)
/**
 * ctvDeleteSelected and ctvSelectAll are CheckedTextView, which carry a checked state through
 * isChecked and toggle(). The getter returns the live view, so a state set through one read is
 * still there on the next.
 */
val Activity.ctvDeleteSelected: android.widget.CheckedTextView get() = findViewById(R.id.ctvDeleteSelected)
val Fragment.ctvDeleteSelected: android.widget.CheckedTextView get() = requireView().findViewById(R.id.ctvDeleteSelected)
val View.ctvDeleteSelected: android.widget.CheckedTextView get() = findViewById(R.id.ctvDeleteSelected)
val Activity.ctvSelectAll: android.widget.CheckedTextView get() = findViewById(R.id.ctvSelectAll)
val Fragment.ctvSelectAll: android.widget.CheckedTextView get() = requireView().findViewById(R.id.ctvSelectAll)
val View.ctvSelectAll: android.widget.CheckedTextView get() = findViewById(R.id.ctvSelectAll)
/**
 * rvDrafts is cast to DpDragRefreshRecyclerView. Like every getter here it is looked up again on
 * each access.
 */
val Activity.rvDrafts: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvDrafts)
val Fragment.rvDrafts: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvDrafts)
val View.rvDrafts: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvDrafts)
