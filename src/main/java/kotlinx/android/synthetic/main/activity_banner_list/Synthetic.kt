// kotlinx.android.synthetic for layout activity_banner_list: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.activity_banner_list

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

val Activity.list: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.list)
val Fragment.list: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.list)
val View.list: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.list)
