// kotlinx.android.synthetic for layout pager_school_group_auto_join: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_school_group_auto_join

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.school.R

/**
 * Exposes the school group auto join layout's title bar and refreshable list from the school
 * module's R in Activity, Fragment and View forms, with each read a fresh findViewById.
 */
val Activity.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
/**
 * A local variable named list hides this extension within its scope, and a member named list on
 * the receiver takes precedence over it.
 */
val Activity.list: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.list)
val Fragment.list: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.list)
val View.list: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.list)
