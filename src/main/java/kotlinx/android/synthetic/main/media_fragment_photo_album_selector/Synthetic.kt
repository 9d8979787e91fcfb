// kotlinx.android.synthetic for layout media_fragment_photo_album_selector: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_fragment_photo_album_selector

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.module.editing.R

/**
 * Maps each view id of the photo album selector layout to a typed property in three receiver
 * forms, Activity, Fragment and View, with every id taken from the editing module's R. Each read
 * runs a fresh findViewById, so nothing is cached, and reading a property inside a loop repeats
 * the tree search each time. The Fragment form goes through requireView, so it can only be read
 * while the fragment's view exists. The View form searches that view and its descendants.
 */
val Activity.btnSelect: android.widget.TextView get() = findViewById(R.id.btnSelect)
/**
 * Throws IllegalStateException from requireView when read before the fragment's view is created or
 * after it is destroyed, for example from a callback that outlives onDestroyView.
 */
val Fragment.btnSelect: android.widget.TextView get() = requireView().findViewById(R.id.btnSelect)
val View.btnSelect: android.widget.TextView get() = findViewById(R.id.btnSelect)
val Activity.layoutMore: android.widget.FrameLayout get() = findViewById(R.id.layoutMore)
val Fragment.layoutMore: android.widget.FrameLayout get() = requireView().findViewById(R.id.layoutMore)
val View.layoutMore: android.widget.FrameLayout get() = findViewById(R.id.layoutMore)
/**
 * Declared as MotionLayout, so the view under this id must be that class or a subclass. Any other
 * view type fails with ClassCastException when the property is read, not when the layout is
 * inflated.
 */
val Activity.layoutRoot: androidx.constraintlayout.motion.widget.MotionLayout get() = findViewById(R.id.layoutRoot)
val Fragment.layoutRoot: androidx.constraintlayout.motion.widget.MotionLayout get() = requireView().findViewById(R.id.layoutRoot)
val View.layoutRoot: androidx.constraintlayout.motion.widget.MotionLayout get() = findViewById(R.id.layoutRoot)
val Activity.layoutSelector: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.layoutSelector)
val Fragment.layoutSelector: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.layoutSelector)
val View.layoutSelector: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.layoutSelector)
val Activity.selectedList: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.selectedList)
val Fragment.selectedList: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = requireView().findViewById(R.id.selectedList)
val View.selectedList: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.selectedList)
/**
 * Typed as plain View, so callers get no widget-specific methods without casting the result
 * themselves.
 */
val Activity.selector: android.view.View get() = findViewById(R.id.selector)
val Fragment.selector: android.view.View get() = requireView().findViewById(R.id.selector)
val View.selector: android.view.View get() = findViewById(R.id.selector)
val Activity.tab1Name: android.widget.TextView get() = findViewById(R.id.tab1Name)
val Fragment.tab1Name: android.widget.TextView get() = requireView().findViewById(R.id.tab1Name)
val View.tab1Name: android.widget.TextView get() = findViewById(R.id.tab1Name)
val Activity.tab1RightIcon: android.widget.ImageView get() = findViewById(R.id.tab1RightIcon)
val Fragment.tab1RightIcon: android.widget.ImageView get() = requireView().findViewById(R.id.tab1RightIcon)
val View.tab1RightIcon: android.widget.ImageView get() = findViewById(R.id.tab1RightIcon)
val Activity.tabPager1: android.widget.FrameLayout get() = findViewById(R.id.tabPager1)
val Fragment.tabPager1: android.widget.FrameLayout get() = requireView().findViewById(R.id.tabPager1)
val View.tabPager1: android.widget.FrameLayout get() = findViewById(R.id.tabPager1)
val Activity.tvSelectorHint: android.widget.TextView get() = findViewById(R.id.tvSelectorHint)
val Fragment.tvSelectorHint: android.widget.TextView get() = requireView().findViewById(R.id.tvSelectorHint)
val View.tvSelectorHint: android.widget.TextView get() = findViewById(R.id.tvSelectorHint)
