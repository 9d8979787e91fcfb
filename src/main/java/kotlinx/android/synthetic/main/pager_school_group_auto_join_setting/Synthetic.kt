// kotlinx.android.synthetic for layout pager_school_group_auto_join_setting: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_school_group_auto_join_setting

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.school.R

/**
 * Exposes the auto join setting layout's views from the school module's R in Activity, Fragment
 * and View forms, repeating findViewById on each read. Here list is typed RecyclerViewWrapper,
 * while the auto join and relevance layouts type their list as DpDragRefreshRecyclerView. Code
 * moved between those screens therefore needs the matching import.
 */
val Activity.sv: com.prilanor.android.module.widget.refresh.DpDragScrollableLayout get() = findViewById(R.id.sv)
val Fragment.sv: com.prilanor.android.module.widget.refresh.DpDragScrollableLayout get() = requireView().findViewById(R.id.sv)
val View.sv: com.prilanor.android.module.widget.refresh.DpDragScrollableLayout get() = findViewById(R.id.sv)
val Activity.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Activity.list: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.list)
val Fragment.list: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = requireView().findViewById(R.id.list)
val View.list: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.list)
/**
 * scrollable_pager keeps the id's name with its underscore. Like list, it is a separate recycler
 * view found through its own id.
 */
val Activity.scrollable_pager: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.scrollable_pager)
val Fragment.scrollable_pager: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.scrollable_pager)
val View.scrollable_pager: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.scrollable_pager)
