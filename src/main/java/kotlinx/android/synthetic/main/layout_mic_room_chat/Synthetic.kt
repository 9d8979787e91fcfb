// kotlinx.android.synthetic for layout layout_mic_room_chat: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.layout_mic_room_chat

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

/**
 * recyclerIM is cast to FadeRecyclerViewWrapper from the common widget package, so callers get
 * that class's API.
 */
val Activity.recyclerIM: com.prilanor.android.common.widget.FadeRecyclerViewWrapper get() = findViewById(R.id.recyclerIM)
val Fragment.recyclerIM: com.prilanor.android.common.widget.FadeRecyclerViewWrapper get() = requireView().findViewById(R.id.recyclerIM)
val View.recyclerIM: com.prilanor.android.common.widget.FadeRecyclerViewWrapper get() = findViewById(R.id.recyclerIM)
/**
 * tvMoreMessage, like recyclerIM, is found anew on each read, and its Fragment form fails outside
 * the time the fragment has a view.
 */
val Activity.tvMoreMessage: android.widget.TextView get() = findViewById(R.id.tvMoreMessage)
val Fragment.tvMoreMessage: android.widget.TextView get() = requireView().findViewById(R.id.tvMoreMessage)
val View.tvMoreMessage: android.widget.TextView get() = findViewById(R.id.tvMoreMessage)
