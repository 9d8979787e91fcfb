// kotlinx.android.synthetic for layout pager_live_music_list: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_live_music_list

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

val Activity.rvMusic: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvMusic)
val Fragment.rvMusic: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvMusic)
val View.rvMusic: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvMusic)
