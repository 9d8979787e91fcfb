// kotlinx.android.synthetic for layout frag_edit_entry: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.frag_edit_entry

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.module.editing.R

/**
 * llMenu is also declared in media_frag_video_lib, but there the id comes from
 * com.selvinor.SelneLio.R, while here it comes from com.selvinor.module.editing.R. The package a
 * caller imports decides which lookup runs.
 */
val Activity.llMenu: android.widget.LinearLayout get() = findViewById(R.id.llMenu)
val Fragment.llMenu: android.widget.LinearLayout get() = requireView().findViewById(R.id.llMenu)
val View.llMenu: android.widget.LinearLayout get() = findViewById(R.id.llMenu)
/**
 * rvDraft is typed as RecyclerViewWrapper, not a plain RecyclerView, so code reading it gets that
 * wrapper's API.
 */
val Activity.rvDraft: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvDraft)
val Fragment.rvDraft: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = requireView().findViewById(R.id.rvDraft)
val View.rvDraft: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvDraft)
/**
 * Every getter looks its view up again on each read, and the Fragment forms throw from
 * requireView() while the fragment has no view.
 */
val Activity.tvCreate: android.widget.TextView get() = findViewById(R.id.tvCreate)
val Fragment.tvCreate: android.widget.TextView get() = requireView().findViewById(R.id.tvCreate)
val View.tvCreate: android.widget.TextView get() = findViewById(R.id.tvCreate)
val Activity.tvEditDraft: android.widget.TextView get() = findViewById(R.id.tvEditDraft)
val Fragment.tvEditDraft: android.widget.TextView get() = requireView().findViewById(R.id.tvEditDraft)
val View.tvEditDraft: android.widget.TextView get() = findViewById(R.id.tvEditDraft)
val Activity.tvSelectAll: android.widget.TextView get() = findViewById(R.id.tvSelectAll)
val Fragment.tvSelectAll: android.widget.TextView get() = requireView().findViewById(R.id.tvSelectAll)
val View.tvSelectAll: android.widget.TextView get() = findViewById(R.id.tvSelectAll)
