package kotlinx.android.synthetic.main.frag_search_video

import com.selvinor.SelneLio.R

// Views of res/layout/frag_search_video.xml by id, as the Kotlin Android Extensions plugin gave them (GUIDE 8).

val android.app.Activity.rvVideo: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvVideo)
val androidx.fragment.app.Fragment.rvVideo: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvVideo)
