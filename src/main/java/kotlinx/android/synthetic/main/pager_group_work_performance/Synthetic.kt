// kotlinx.android.synthetic for layout pager_group_work_performance: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_group_work_performance

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.R

/**
 * Exposes the group work performance layout's views from the module's R in Activity, Fragment and
 * View forms. Each getter repeats findViewById on its receiver, so keeping the result in a local
 * variable avoids repeated searches. The Fragment form throws through requireView when the
 * fragment's view is absent. A missing id or a view of another class makes the read throw rather
 * than return null.
 */
val Activity.btnBottom: android.widget.Button get() = findViewById(R.id.btnBottom)
val Fragment.btnBottom: android.widget.Button get() = requireView().findViewById(R.id.btnBottom)
val View.btnBottom: android.widget.Button get() = findViewById(R.id.btnBottom)
val Activity.sv: com.prilanor.android.module.widget.refresh.DpDragScrollableLayout get() = findViewById(R.id.sv)
val Fragment.sv: com.prilanor.android.module.widget.refresh.DpDragScrollableLayout get() = requireView().findViewById(R.id.sv)
val View.sv: com.prilanor.android.module.widget.refresh.DpDragScrollableLayout get() = findViewById(R.id.sv)
/**
 * titleBar is declared here with the fully qualified CommonTitleBar name, the same type the work
 * list file imports.
 */
val Activity.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Activity.tvContent: android.widget.TextView get() = findViewById(R.id.tvContent)
val Fragment.tvContent: android.widget.TextView get() = requireView().findViewById(R.id.tvContent)
val View.tvContent: android.widget.TextView get() = findViewById(R.id.tvContent)
val Activity.tvSubmittedNum: android.widget.TextView get() = findViewById(R.id.tvSubmittedNum)
val Fragment.tvSubmittedNum: android.widget.TextView get() = requireView().findViewById(R.id.tvSubmittedNum)
val View.tvSubmittedNum: android.widget.TextView get() = findViewById(R.id.tvSubmittedNum)
val Activity.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
val Fragment.tvTitle: android.widget.TextView get() = requireView().findViewById(R.id.tvTitle)
val View.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
val Activity.tvUpdate: android.widget.TextView get() = findViewById(R.id.tvUpdate)
val Fragment.tvUpdate: android.widget.TextView get() = requireView().findViewById(R.id.tvUpdate)
val View.tvUpdate: android.widget.TextView get() = findViewById(R.id.tvUpdate)
/**
 * scrollable_pager keeps the snake_case id name as its property name, unlike the camelCase
 * properties around it. It is typed as a refreshable recycler view, not a pager.
 */
val Activity.scrollable_pager: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.scrollable_pager)
val Fragment.scrollable_pager: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.scrollable_pager)
val View.scrollable_pager: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.scrollable_pager)
/**
 * layoutContentMore is typed as plain View, so any container-specific calls need a cast by the
 * caller.
 */
val Activity.layoutContentMore: android.view.View get() = findViewById(R.id.layoutContentMore)
val Fragment.layoutContentMore: android.view.View get() = requireView().findViewById(R.id.layoutContentMore)
val View.layoutContentMore: android.view.View get() = findViewById(R.id.layoutContentMore)
