// kotlinx.android.synthetic for layout frag_school: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.frag_school

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.school.R

/**
 * Ids here come from com.prilanor.android.module.school.R, the R class imported above.
 */
val Activity.ivCreate: android.widget.ImageView get() = findViewById(R.id.ivCreate)
val Fragment.ivCreate: android.widget.ImageView get() = requireView().findViewById(R.id.ivCreate)
val View.ivCreate: android.widget.ImageView get() = findViewById(R.id.ivCreate)
/**
 * rvData is also declared in fragment_filter_result with the same type but an id from a different
 * R. The package imported picks which one is used.
 */
val Activity.rvData: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvData)
val Fragment.rvData: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvData)
val View.rvData: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvData)
