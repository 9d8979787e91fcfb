// kotlinx.android.synthetic for layout dialog_live_room_copy_stream_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_live_room_copy_stream_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

val Activity.etUrl: android.widget.EditText get() = findViewById(R.id.etUrl)
val Fragment.etUrl: android.widget.EditText get() = requireView().findViewById(R.id.etUrl)
val View.etUrl: android.widget.EditText get() = findViewById(R.id.etUrl)
val Activity.tvCopy: android.widget.TextView get() = findViewById(R.id.tvCopy)
val Fragment.tvCopy: android.widget.TextView get() = requireView().findViewById(R.id.tvCopy)
val View.tvCopy: android.widget.TextView get() = findViewById(R.id.tvCopy)
