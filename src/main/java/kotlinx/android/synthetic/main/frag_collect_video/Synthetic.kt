// kotlinx.android.synthetic for layout frag_collect_video: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.frag_collect_video

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

val Activity.rvVideo: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvVideo)
val Fragment.rvVideo: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvVideo)
val View.rvVideo: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvVideo)
