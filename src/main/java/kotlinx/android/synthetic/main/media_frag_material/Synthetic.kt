// kotlinx.android.synthetic for layout media_frag_material: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_frag_material

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.module.editing.R

/**
 * tabStrip and viewPager here resolve against the editing module's R. They share names with
 * media_frag_bg, so a file importing both packages must alias one.
 */
val Activity.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabStrip)
val Fragment.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = requireView().findViewById(R.id.tabStrip)
val View.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabStrip)
/**
 * viewPager is found anew on each read, so reading it in a loop repeats the tree search.
 */
val Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
val Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
val View.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
