// kotlinx.android.synthetic for layout dialog_live_debug_info_layout: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_live_debug_info_layout

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

val Activity.tvInfo: android.widget.TextView get() = findViewById(R.id.tvInfo)
val Fragment.tvInfo: android.widget.TextView get() = requireView().findViewById(R.id.tvInfo)
val View.tvInfo: android.widget.TextView get() = findViewById(R.id.tvInfo)
