package kotlinx.android.synthetic.main.frag_main_slide_menu

import com.selvinor.SelneLio.R

// Views of res/layout/frag_main_slide_menu.xml by id, as the Kotlin Android Extensions plugin gave them (GUIDE 8).

val android.app.Activity.rvMenu: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvMenu)
val androidx.fragment.app.Fragment.rvMenu: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvMenu)
