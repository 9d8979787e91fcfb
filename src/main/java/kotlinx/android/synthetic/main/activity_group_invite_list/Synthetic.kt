// kotlinx.android.synthetic for layout activity_group_invite_list: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.activity_group_invite_list

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.R

/**
 * Ids here come from com.prilanor.android.module.R, not the app's R; each access repeats the
 * lookup.
 */
val Activity.etSearch: android.widget.EditText get() = findViewById(R.id.etSearch)
/**
 * Read this only while the fragment's view exists.
 */
val Fragment.etSearch: android.widget.EditText get() = requireView().findViewById(R.id.etSearch)
val View.etSearch: android.widget.EditText get() = findViewById(R.id.etSearch)
/**
 * Typed as DpDragRefreshRecyclerView, so a layout entry of another class throws ClassCastException
 * at this access.
 */
val Activity.rvInvite: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvInvite)
val Fragment.rvInvite: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvInvite)
val View.rvInvite: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvInvite)
/**
 * A CommonTitleBar here, while act_notice_system's titleBar is an ActionTitleBar; importing both
 * packages leaves titleBar ambiguous.
 */
val Activity.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
