// kotlinx.android.synthetic for layout dialog_live_user_manage_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_live_user_manage_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

/**
 * Like its neighbours, tvSpeakState is looked up on every access rather than held as a reference,
 * so it always reflects the current view tree.
 */
val Activity.tvSpeakState: android.widget.TextView get() = findViewById(R.id.tvSpeakState)
val Fragment.tvSpeakState: android.widget.TextView get() = requireView().findViewById(R.id.tvSpeakState)
/**
 * The View receiver form searches that view and its descendants, so it works on an inflated dialog
 * root that is not an activity's content view.
 */
val View.tvSpeakState: android.widget.TextView get() = findViewById(R.id.tvSpeakState)
val Activity.tvSpeakTips: android.widget.TextView get() = findViewById(R.id.tvSpeakTips)
val Fragment.tvSpeakTips: android.widget.TextView get() = requireView().findViewById(R.id.tvSpeakTips)
val View.tvSpeakTips: android.widget.TextView get() = findViewById(R.id.tvSpeakTips)
