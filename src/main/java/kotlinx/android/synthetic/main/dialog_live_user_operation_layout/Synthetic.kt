// kotlinx.android.synthetic for layout dialog_live_user_operation_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_live_user_operation_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

/**
 * Ids resolve against com.prilanor.android.module.micchat.R, the R class imported above, so this
 * llItemManage reads from that module's resources.
 */
val Activity.llItemManage: android.widget.LinearLayout get() = findViewById(R.id.llItemManage)
val Fragment.llItemManage: android.widget.LinearLayout get() = requireView().findViewById(R.id.llItemManage)
val View.llItemManage: android.widget.LinearLayout get() = findViewById(R.id.llItemManage)
/**
 * rvMenu is also declared in the frag_main_slide_menu package, with an id from a different R
 * class. Importing both by name clashes, so a caller has to pick one or alias it.
 */
val Activity.rvMenu: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvMenu)
val Fragment.rvMenu: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvMenu)
val View.rvMenu: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvMenu)
/**
 * Each getter repeats the lookup, so a handler that touches the same view several times can read
 * it once into a local instead.
 */
val Activity.tvCancel: android.widget.TextView get() = findViewById(R.id.tvCancel)
val Fragment.tvCancel: android.widget.TextView get() = requireView().findViewById(R.id.tvCancel)
val View.tvCancel: android.widget.TextView get() = findViewById(R.id.tvCancel)
val Activity.tvManage: android.widget.TextView get() = findViewById(R.id.tvManage)
val Fragment.tvManage: android.widget.TextView get() = requireView().findViewById(R.id.tvManage)
val View.tvManage: android.widget.TextView get() = findViewById(R.id.tvManage)
val Activity.tvRecommend: android.widget.TextView get() = findViewById(R.id.tvRecommend)
val Fragment.tvRecommend: android.widget.TextView get() = requireView().findViewById(R.id.tvRecommend)
val View.tvRecommend: android.widget.TextView get() = findViewById(R.id.tvRecommend)
