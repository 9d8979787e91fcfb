// kotlinx.android.synthetic for layout act_notice_system: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.act_notice_system

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

/**
 * Recomputed on each access; the cast to RecyclerViewWrapper happens in this getter.
 */
val Activity.rvNotice: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvNotice)
/**
 * Needs the fragment's view to exist.
 */
val Fragment.rvNotice: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = requireView().findViewById(R.id.rvNotice)
val View.rvNotice: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvNotice)
/**
 * An ActionTitleBar here but a CommonTitleBar in other layout packages, so only one such package
 * can be imported where titleBar is used unqualified.
 */
val Activity.titleBar: com.prilanor.android.module.widget.ActionTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: com.prilanor.android.module.widget.ActionTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: com.prilanor.android.module.widget.ActionTitleBar get() = findViewById(R.id.titleBar)
