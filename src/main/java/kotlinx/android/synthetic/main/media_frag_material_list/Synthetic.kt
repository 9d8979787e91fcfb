// kotlinx.android.synthetic for layout media_frag_material_list: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_frag_material_list

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.module.editing.R

val Activity.rvRefresh: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvRefresh)
val Fragment.rvRefresh: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvRefresh)
val View.rvRefresh: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvRefresh)
