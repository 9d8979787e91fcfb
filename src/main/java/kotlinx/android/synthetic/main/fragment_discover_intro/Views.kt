package kotlinx.android.synthetic.main.fragment_discover_intro

import com.selvinor.SelneLio.R

// Views of res/layout/fragment_discover_intro.xml by id, as the Kotlin Android Extensions plugin gave them (GUIDE 8).

val android.app.Activity.rvRefresh: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvRefresh)
val androidx.fragment.app.Fragment.rvRefresh: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvRefresh)
val android.app.Activity.viewTitle: android.view.View get() = findViewById(R.id.viewTitle)
val androidx.fragment.app.Fragment.viewTitle: android.view.View get() = requireView().findViewById(R.id.viewTitle)
