// kotlinx.android.synthetic for layout pager_camera_sub_makeup_item_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_camera_sub_makeup_item_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.camera.R

/**
 * Resolves the sub makeup item layout's views from the camera module's R in Activity, Fragment or
 * View form. Each view is looked up again with findViewById on every read, and the Fragment form
 * throws through requireView when the fragment has no view.
 */
val Activity.svRefresh: com.prilanor.android.module.widget.StateView get() = findViewById(R.id.svRefresh)
val Fragment.svRefresh: com.prilanor.android.module.widget.StateView get() = requireView().findViewById(R.id.svRefresh)
val View.svRefresh: com.prilanor.android.module.widget.StateView get() = findViewById(R.id.svRefresh)
/**
 * rvMakeupItems uses the same id name as in the makeup list layout, and so the same R.id value. On
 * an Activity whose window holds both layouts, the read returns the first match the search
 * reaches.
 */
val Activity.rvMakeupItems: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvMakeupItems)
val Fragment.rvMakeupItems: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvMakeupItems)
val View.rvMakeupItems: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvMakeupItems)
val Activity.layoutLoading: android.view.View get() = findViewById(R.id.layoutLoading)
val Fragment.layoutLoading: android.view.View get() = requireView().findViewById(R.id.layoutLoading)
val View.layoutLoading: android.view.View get() = findViewById(R.id.layoutLoading)
val Activity.llBack: android.widget.LinearLayout get() = findViewById(R.id.llBack)
val Fragment.llBack: android.widget.LinearLayout get() = requireView().findViewById(R.id.llBack)
val View.llBack: android.widget.LinearLayout get() = findViewById(R.id.llBack)
val Activity.llList: android.widget.LinearLayout get() = findViewById(R.id.llList)
val Fragment.llList: android.widget.LinearLayout get() = requireView().findViewById(R.id.llList)
val View.llList: android.widget.LinearLayout get() = findViewById(R.id.llList)
