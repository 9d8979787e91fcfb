// kotlinx.android.synthetic for layout media_frag_video_lib: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_frag_video_lib

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

/**
 * Ids here come from com.selvinor.SelneLio.R, unlike the llMenu in frag_edit_entry, which reads
 * the editing module's R.
 */
val Activity.llMenu: android.widget.LinearLayout get() = findViewById(R.id.llMenu)
val Fragment.llMenu: android.widget.LinearLayout get() = requireView().findViewById(R.id.llMenu)
val View.llMenu: android.widget.LinearLayout get() = findViewById(R.id.llMenu)
/**
 * rvVideos is typed as RecyclerViewWrapper rather than a plain RecyclerView.
 */
val Activity.rvVideos: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvVideos)
val Fragment.rvVideos: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = requireView().findViewById(R.id.rvVideos)
val View.rvVideos: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rvVideos)
/**
 * tabStrip and viewPager also appear in other packages under the same names. The import decides
 * which R class the id comes from.
 */
val Activity.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabStrip)
val Fragment.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = requireView().findViewById(R.id.tabStrip)
val View.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabStrip)
/**
 * tvCountDesc and tvOk are TextViews looked up by their own ids on each read.
 */
val Activity.tvCountDesc: android.widget.TextView get() = findViewById(R.id.tvCountDesc)
val Fragment.tvCountDesc: android.widget.TextView get() = requireView().findViewById(R.id.tvCountDesc)
val View.tvCountDesc: android.widget.TextView get() = findViewById(R.id.tvCountDesc)
val Activity.tvOk: android.widget.TextView get() = findViewById(R.id.tvOk)
val Fragment.tvOk: android.widget.TextView get() = requireView().findViewById(R.id.tvOk)
val View.tvOk: android.widget.TextView get() = findViewById(R.id.tvOk)
/**
 * From a Fragment, viewPager throws from requireView() when the fragment has no view.
 */
val Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
val Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
val View.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
