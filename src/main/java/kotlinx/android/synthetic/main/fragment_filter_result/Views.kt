package kotlinx.android.synthetic.main.fragment_filter_result

import com.selvinor.SelneLio.R

// Views of res/layout/fragment_filter_result.xml by id, as the Kotlin Android Extensions plugin gave them (GUIDE 8).

val android.app.Activity.rvData: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvData)
val androidx.fragment.app.Fragment.rvData: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvData)
