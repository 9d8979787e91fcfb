// kotlinx.android.synthetic for layout activity_guide: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.activity_guide

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

/**
 * dotIndicator is typed with the app's own GuideDotIndicator class; each read searches the tree
 * again.
 */
val Activity.dotIndicator: com.selvinor.SelneLio.module.guide.GuideDotIndicator get() = findViewById(R.id.dotIndicator)
/**
 * requireView() throws IllegalStateException before onCreateView returns and after onDestroyView.
 */
val Fragment.dotIndicator: com.selvinor.SelneLio.module.guide.GuideDotIndicator get() = requireView().findViewById(R.id.dotIndicator)
val View.dotIndicator: com.selvinor.SelneLio.module.guide.GuideDotIndicator get() = findViewById(R.id.dotIndicator)
/**
 * tvJump and tvOpen are plain TextViews, cast in their getters.
 */
val Activity.tvJump: android.widget.TextView get() = findViewById(R.id.tvJump)
val Fragment.tvJump: android.widget.TextView get() = requireView().findViewById(R.id.tvJump)
val View.tvJump: android.widget.TextView get() = findViewById(R.id.tvJump)
/**
 * Same lookup and failure rules as tvJump.
 */
val Activity.tvOpen: android.widget.TextView get() = findViewById(R.id.tvOpen)
val Fragment.tvOpen: android.widget.TextView get() = requireView().findViewById(R.id.tvOpen)
val View.tvOpen: android.widget.TextView get() = findViewById(R.id.tvOpen)
/**
 * View receiver: searches the given view and its descendants, which works on a view not yet
 * attached.
 */
val Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
val Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
val View.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
