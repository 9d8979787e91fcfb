/*
 * Gives the discover screen's views as Activity and Fragment extension properties, each getter a
 * findViewById on that id with a cast to the declared type. No View receiver is declared, so these
 * names are not reachable from an inflated root view alone. Every read repeats the lookup.
 */
package kotlinx.android.synthetic.main.fragment_main_discover

import com.selvinor.SelneLio.R

// Views of res/layout/fragment_main_discover.xml by id, as the Kotlin Android Extensions plugin gave them (GUIDE 8).

val android.app.Activity.clHeader: android.view.View get() = findViewById(R.id.clHeader)
val androidx.fragment.app.Fragment.clHeader: android.view.View get() = requireView().findViewById(R.id.clHeader)
/**
 * ivPublish and ivSearch are ImageView, so the cast fails at the read if the layout puts another
 * class under those ids.
 */
val android.app.Activity.ivPublish: android.widget.ImageView get() = findViewById(R.id.ivPublish)
val androidx.fragment.app.Fragment.ivPublish: android.widget.ImageView get() = requireView().findViewById(R.id.ivPublish)
val android.app.Activity.ivSearch: android.widget.ImageView get() = findViewById(R.id.ivSearch)
val androidx.fragment.app.Fragment.ivSearch: android.widget.ImageView get() = requireView().findViewById(R.id.ivSearch)
/**
 * refreshViewPager is a DpDragRefreshViewPager under its own id, separate from viewPager below.
 * The two are looked up independently.
 */
val android.app.Activity.refreshViewPager: com.prilanor.android.module.widget.refresh.DpDragRefreshViewPager get() = findViewById(R.id.refreshViewPager)
val androidx.fragment.app.Fragment.refreshViewPager: com.prilanor.android.module.widget.refresh.DpDragRefreshViewPager get() = requireView().findViewById(R.id.refreshViewPager)
/**
 * tabStrip of the same name is declared in media_frag_bg, media_frag_material and
 * media_frag_video_lib. Those packages import other R classes and also declare a View receiver.
 */
val android.app.Activity.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabStrip)
val androidx.fragment.app.Fragment.tabStrip: com.prilanor.android.pager.PagerSlidingTabStrip get() = requireView().findViewById(R.id.tabStrip)
/**
 * viewCover is typed only as View.
 */
val android.app.Activity.viewCover: android.view.View get() = findViewById(R.id.viewCover)
val androidx.fragment.app.Fragment.viewCover: android.view.View get() = requireView().findViewById(R.id.viewCover)
val android.app.Activity.viewPager: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.viewPager)
val androidx.fragment.app.Fragment.viewPager: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.viewPager)
