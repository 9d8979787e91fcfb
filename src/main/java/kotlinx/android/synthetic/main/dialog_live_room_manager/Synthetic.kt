// kotlinx.android.synthetic for layout dialog_live_room_manager: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_live_room_manager

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

/**
 * Each read runs findViewById again on the activity's content view, so nothing is cached. The
 * result is cast to TextView, and a view of another class under this id throws ClassCastException
 * at that read.
 */
val Activity.tvCloseFreeMic: android.widget.TextView get() = findViewById(R.id.tvCloseFreeMic)
/**
 * Goes through requireView(), so it throws IllegalStateException when the fragment has no view,
 * before onCreateView returns one or after onDestroyView.
 */
val Fragment.tvCloseFreeMic: android.widget.TextView get() = requireView().findViewById(R.id.tvCloseFreeMic)
val View.tvCloseFreeMic: android.widget.TextView get() = findViewById(R.id.tvCloseFreeMic)
val Activity.tvOpenFreeMic: android.widget.TextView get() = findViewById(R.id.tvOpenFreeMic)
val Fragment.tvOpenFreeMic: android.widget.TextView get() = requireView().findViewById(R.id.tvOpenFreeMic)
val View.tvOpenFreeMic: android.widget.TextView get() = findViewById(R.id.tvOpenFreeMic)
