// kotlinx.android.synthetic for layout dialog_live_debug_control_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_live_debug_control_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

/**
 * Same names, types and R class as the chat control layout's getters; only the package differs, so
 * the import chooses which pair is used.
 */
val Activity.ivCancel: android.widget.ImageView get() = findViewById(R.id.ivCancel)
val Fragment.ivCancel: android.widget.ImageView get() = requireView().findViewById(R.id.ivCancel)
val View.ivCancel: android.widget.ImageView get() = findViewById(R.id.ivCancel)
/**
 * Looked up anew on each read; a missing view fails the non-null check.
 */
val Activity.rvMenu: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvMenu)
val Fragment.rvMenu: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvMenu)
val View.rvMenu: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvMenu)
