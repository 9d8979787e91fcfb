// kotlinx.android.synthetic for layout pager_live_group_choose: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_live_group_choose

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

val Activity.rvRefresh: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvRefresh)
val Fragment.rvRefresh: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvRefresh)
val View.rvRefresh: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvRefresh)
