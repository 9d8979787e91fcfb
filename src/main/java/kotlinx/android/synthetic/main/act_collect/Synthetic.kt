// kotlinx.android.synthetic for layout act_collect: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.act_collect

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

/**
 * Here tabData is a CommonTabLayout, while other layout packages declare tabData as a
 * PagerSlidingTabStrip; importing two of them in one file makes the name ambiguous.
 */
val Activity.tabData: com.prilanor.android.pager.tabstrip.CommonTabLayout get() = findViewById(R.id.tabData)
/**
 * Throws IllegalStateException if the fragment has no view yet or no longer has one.
 */
val Fragment.tabData: com.prilanor.android.pager.tabstrip.CommonTabLayout get() = requireView().findViewById(R.id.tabData)
val View.tabData: com.prilanor.android.pager.tabstrip.CommonTabLayout get() = findViewById(R.id.tabData)
val Activity.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
val Fragment.tvTitle: android.widget.TextView get() = requireView().findViewById(R.id.tvTitle)
val View.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
/**
 * Looked up anew on each access; keep a local when it is used repeatedly.
 */
val Activity.vpData: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpData)
val Fragment.vpData: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.vpData)
val View.vpData: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpData)
