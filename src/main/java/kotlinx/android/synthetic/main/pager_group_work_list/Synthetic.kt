// kotlinx.android.synthetic for layout pager_group_work_list: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_group_work_list

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.R
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView

/**
 * Gives the group work list layout's title bar and refreshable work list in Activity, Fragment and
 * View forms, using the imported types and the module's R. Each read runs a fresh findViewById,
 * and requireView guards the Fragment form.
 */
val Activity.titleBar: CommonTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: CommonTitleBar get() = findViewById(R.id.titleBar)
val Activity.rvWork: DpDragRefreshRecyclerView get() = findViewById(R.id.rvWork)
val Fragment.rvWork: DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvWork)
val View.rvWork: DpDragRefreshRecyclerView get() = findViewById(R.id.rvWork)
