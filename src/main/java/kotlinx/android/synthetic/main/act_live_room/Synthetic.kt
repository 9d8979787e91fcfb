// kotlinx.android.synthetic for layout act_live_room: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.act_live_room

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

/**
 * Looks the view up by id on every access. Ids come from the micchat module's R, and a missing
 * view fails the non-null check here.
 */
val Activity.clGroupAudio: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clGroupAudio)
/**
 * requireView() throws while the fragment has no view, so read this only between onCreateView and
 * onDestroyView.
 */
val Fragment.clGroupAudio: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.clGroupAudio)
/**
 * Searches the receiver and its children, so it works on an inflated layout root before that root
 * is attached.
 */
val View.clGroupAudio: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clGroupAudio)
val Activity.clGroupVideo: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clGroupVideo)
val Fragment.clGroupVideo: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.clGroupVideo)
val View.clGroupVideo: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clGroupVideo)
/**
 * If the layout gives ivFg a class other than ImageView, the cast in this getter throws.
 */
val Activity.ivFg: android.widget.ImageView get() = findViewById(R.id.ivFg)
val Fragment.ivFg: android.widget.ImageView get() = requireView().findViewById(R.id.ivFg)
val View.ivFg: android.widget.ImageView get() = findViewById(R.id.ivFg)
val Activity.ivBackground: android.widget.ImageView get() = findViewById(R.id.ivBackground)
val Fragment.ivBackground: android.widget.ImageView get() = requireView().findViewById(R.id.ivBackground)
val View.ivBackground: android.widget.ImageView get() = findViewById(R.id.ivBackground)
/**
 * Typed as ConstraintLayout, so callers can use its constraint APIs without a cast.
 */
val Activity.rootConstraint: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.rootConstraint)
val Fragment.rootConstraint: androidx.constraintlayout.widget.ConstraintLayout get() = requireView().findViewById(R.id.rootConstraint)
val View.rootConstraint: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.rootConstraint)
/**
 * The four FrameLayouts below use the same three receivers and lookup rules.
 */
val Activity.flTop: android.widget.FrameLayout get() = findViewById(R.id.flTop)
val Fragment.flTop: android.widget.FrameLayout get() = requireView().findViewById(R.id.flTop)
val View.flTop: android.widget.FrameLayout get() = findViewById(R.id.flTop)
val Activity.flSeat: android.widget.FrameLayout get() = findViewById(R.id.flSeat)
val Fragment.flSeat: android.widget.FrameLayout get() = requireView().findViewById(R.id.flSeat)
val View.flSeat: android.widget.FrameLayout get() = findViewById(R.id.flSeat)
/**
 * flAudioChat comes from the same micchat R, like every id in this file.
 */
val Activity.flAudioChat: android.widget.FrameLayout get() = findViewById(R.id.flAudioChat)
val Fragment.flAudioChat: android.widget.FrameLayout get() = requireView().findViewById(R.id.flAudioChat)
val View.flAudioChat: android.widget.FrameLayout get() = findViewById(R.id.flAudioChat)
/**
 * Nothing here holds state, so each getter reflects the current view tree.
 */
val Activity.flBottom: android.widget.FrameLayout get() = findViewById(R.id.flBottom)
val Fragment.flBottom: android.widget.FrameLayout get() = requireView().findViewById(R.id.flBottom)
val View.flBottom: android.widget.FrameLayout get() = findViewById(R.id.flBottom)
