// kotlinx.android.synthetic for layout pager_camera_beautify_select_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_camera_beautify_select_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.camera.R

/**
 * Gives typed access to the camera module's beautify selector layout in Activity, Fragment and
 * View forms, with ids from that module's R. Every getter looks its view up again with
 * findViewById on the receiver, so reads are not cached. The Fragment form needs the fragment's
 * view to exist. A missing id or a view of the wrong class makes the read throw instead of
 * yielding null.
 */
val Activity.llSeek: android.widget.LinearLayout get() = findViewById(R.id.llSeek)
val Fragment.llSeek: android.widget.LinearLayout get() = requireView().findViewById(R.id.llSeek)
val View.llSeek: android.widget.LinearLayout get() = findViewById(R.id.llSeek)
val Activity.llPager: android.widget.LinearLayout get() = findViewById(R.id.llPager)
val Fragment.llPager: android.widget.LinearLayout get() = requireView().findViewById(R.id.llPager)
val View.llPager: android.widget.LinearLayout get() = findViewById(R.id.llPager)
val Activity.flColors: android.widget.FrameLayout get() = findViewById(R.id.flColors)
val Fragment.flColors: android.widget.FrameLayout get() = requireView().findViewById(R.id.flColors)
val View.flColors: android.widget.FrameLayout get() = findViewById(R.id.flColors)
val Activity.rvColorSelector: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvColorSelector)
val Fragment.rvColorSelector: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvColorSelector)
val View.rvColorSelector: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvColorSelector)
/**
 * vpBeautify is a ViewPager and tabBeautify below is a PagerSlidingTabStrip. These getters only
 * look the views up and connect nothing between them.
 */
val Activity.vpBeautify: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpBeautify)
val Fragment.vpBeautify: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.vpBeautify)
val View.vpBeautify: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpBeautify)
/**
 * Typed as TickSeekBar, so a view of another class under sbBeautify fails the read with
 * ClassCastException.
 */
val Activity.sbBeautify: com.prilanor.android.progressive.tickseek.TickSeekBar get() = findViewById(R.id.sbBeautify)
val Fragment.sbBeautify: com.prilanor.android.progressive.tickseek.TickSeekBar get() = requireView().findViewById(R.id.sbBeautify)
val View.sbBeautify: com.prilanor.android.progressive.tickseek.TickSeekBar get() = findViewById(R.id.sbBeautify)
/**
 * dialogLoading is typed as plain View, so showing or hiding it goes through View methods such as
 * setVisibility alone.
 */
val Activity.dialogLoading: android.view.View get() = findViewById(R.id.dialogLoading)
val Fragment.dialogLoading: android.view.View get() = requireView().findViewById(R.id.dialogLoading)
val View.dialogLoading: android.view.View get() = findViewById(R.id.dialogLoading)
val Activity.tabBeautify: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabBeautify)
val Fragment.tabBeautify: com.prilanor.android.pager.PagerSlidingTabStrip get() = requireView().findViewById(R.id.tabBeautify)
val View.tabBeautify: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabBeautify)
val Activity.svRefresh: com.prilanor.android.module.widget.StateView get() = findViewById(R.id.svRefresh)
val Fragment.svRefresh: com.prilanor.android.module.widget.StateView get() = requireView().findViewById(R.id.svRefresh)
val View.svRefresh: com.prilanor.android.module.widget.StateView get() = findViewById(R.id.svRefresh)
/**
 * The property name btnAction differs from the resource id btn_action, so searching the layout for
 * btnAction finds no id. tvPrompt and tvDesc below follow the same snake_case mapping.
 */
val Activity.btnAction: android.widget.TextView get() = findViewById(R.id.btn_action)
val Fragment.btnAction: android.widget.TextView get() = requireView().findViewById(R.id.btn_action)
val View.btnAction: android.widget.TextView get() = findViewById(R.id.btn_action)
val Activity.tvPrompt: android.widget.TextView get() = findViewById(R.id.tv_prompt)
val Fragment.tvPrompt: android.widget.TextView get() = requireView().findViewById(R.id.tv_prompt)
val View.tvPrompt: android.widget.TextView get() = findViewById(R.id.tv_prompt)
val Activity.tvDesc: android.widget.TextView get() = findViewById(R.id.tv_desc)
val Fragment.tvDesc: android.widget.TextView get() = requireView().findViewById(R.id.tv_desc)
val View.tvDesc: android.widget.TextView get() = findViewById(R.id.tv_desc)
