// kotlinx.android.synthetic for layout media_frag_bg: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_frag_bg

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.module.editing.R

/**
 * clBottomBg is typed as ConstraintLayout, and the id comes from com.selvinor.module.editing.R.
 */
val Activity.clBottomBg: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clBottomBg)
val Fragment.clBottomBg: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.clBottomBg)
val View.clBottomBg: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clBottomBg)
/**
 * slBottomRatio is a HorizontalScrollView. Code that scrolls it reads the live view, so the scroll
 * position persists across reads.
 */
val Activity.slBottomRatio: android.widget.HorizontalScrollView get() = findViewById(R.id.slBottomRatio)
val Fragment.slBottomRatio: android.widget.HorizontalScrollView get() = requireView().findViewById(R.id.slBottomRatio)
val View.slBottomRatio: android.widget.HorizontalScrollView get() = findViewById(R.id.slBottomRatio)
/**
 * tabStrip here is a different property from the ones in fragment_main_discover,
 * media_frag_material and media_frag_video_lib. They share a name, so a file importing two of
 * these packages must alias one.
 */
val Activity.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabStrip)
val Fragment.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = requireView().findViewById(R.id.tabStrip)
val View.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabStrip)
/**
 * The six ids from tvRatio16to9 to tvRatioOrigin are separate TextViews. Each getter returns only
 * its own view, so code that changes the look of all of them has to read each in turn, and each
 * read is a new lookup.
 */
val Activity.tvRatio16to9: android.widget.TextView get() = findViewById(R.id.tvRatio16to9)
val Fragment.tvRatio16to9: android.widget.TextView get() = requireView().findViewById(R.id.tvRatio16to9)
val View.tvRatio16to9: android.widget.TextView get() = findViewById(R.id.tvRatio16to9)
val Activity.tvRatio1to1: android.widget.TextView get() = findViewById(R.id.tvRatio1to1)
val Fragment.tvRatio1to1: android.widget.TextView get() = requireView().findViewById(R.id.tvRatio1to1)
val View.tvRatio1to1: android.widget.TextView get() = findViewById(R.id.tvRatio1to1)
val Activity.tvRatio3to4: android.widget.TextView get() = findViewById(R.id.tvRatio3to4)
val Fragment.tvRatio3to4: android.widget.TextView get() = requireView().findViewById(R.id.tvRatio3to4)
val View.tvRatio3to4: android.widget.TextView get() = findViewById(R.id.tvRatio3to4)
val Activity.tvRatio4to3: android.widget.TextView get() = findViewById(R.id.tvRatio4to3)
val Fragment.tvRatio4to3: android.widget.TextView get() = requireView().findViewById(R.id.tvRatio4to3)
val View.tvRatio4to3: android.widget.TextView get() = findViewById(R.id.tvRatio4to3)
val Activity.tvRatio9to16: android.widget.TextView get() = findViewById(R.id.tvRatio9to16)
val Fragment.tvRatio9to16: android.widget.TextView get() = requireView().findViewById(R.id.tvRatio9to16)
val View.tvRatio9to16: android.widget.TextView get() = findViewById(R.id.tvRatio9to16)
val Activity.tvRatioOrigin: android.widget.TextView get() = findViewById(R.id.tvRatioOrigin)
val Fragment.tvRatioOrigin: android.widget.TextView get() = requireView().findViewById(R.id.tvRatioOrigin)
val View.tvRatioOrigin: android.widget.TextView get() = findViewById(R.id.tvRatioOrigin)
/**
 * tvTabBg and tvTabRatio are two TextView ids looked up independently.
 */
val Activity.tvTabBg: android.widget.TextView get() = findViewById(R.id.tvTabBg)
val Fragment.tvTabBg: android.widget.TextView get() = requireView().findViewById(R.id.tvTabBg)
val View.tvTabBg: android.widget.TextView get() = findViewById(R.id.tvTabBg)
val Activity.tvTabRatio: android.widget.TextView get() = findViewById(R.id.tvTabRatio)
val Fragment.tvTabRatio: android.widget.TextView get() = requireView().findViewById(R.id.tvTabRatio)
val View.tvTabRatio: android.widget.TextView get() = findViewById(R.id.tvTabRatio)
/**
 * viewPager is the androidx ViewPager, cast at each read. The same name exists in
 * fragment_main_discover, media_frag_material and media_frag_video_lib.
 */
val Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
val Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
val View.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
