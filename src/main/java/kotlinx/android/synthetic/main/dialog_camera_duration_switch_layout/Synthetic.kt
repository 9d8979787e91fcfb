// kotlinx.android.synthetic for layout dialog_camera_duration_switch_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_camera_duration_switch_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import selnelio.medialib.R

/**
 * Ids come from selnelio.medialib.R; every read repeats findViewById.
 */
val Activity.rootView: android.widget.LinearLayout get() = findViewById(R.id.rootView)
val Fragment.rootView: android.widget.LinearLayout get() = requireView().findViewById(R.id.rootView)
val View.rootView: android.widget.LinearLayout get() = findViewById(R.id.rootView)
/**
 * The tab strip and the ViewPager below are separate lookups; nothing here links them.
 */
val Activity.tabDuration: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabDuration)
val Fragment.tabDuration: com.prilanor.android.pager.PagerSlidingTabStrip get() = requireView().findViewById(R.id.tabDuration)
val View.tabDuration: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabDuration)
/**
 * The cast to ViewPager happens at each access, so a mismatched layout class throws
 * ClassCastException.
 */
val Activity.vpDuration: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpDuration)
/**
 * Requires the fragment's view; otherwise it throws IllegalStateException.
 */
val Fragment.vpDuration: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.vpDuration)
/**
 * Searches the receiver view and its descendants.
 */
val View.vpDuration: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpDuration)
