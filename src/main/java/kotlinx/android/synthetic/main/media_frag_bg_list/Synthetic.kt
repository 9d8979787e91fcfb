// kotlinx.android.synthetic for layout media_frag_bg_list: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_frag_bg_list

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.module.editing.R

val Activity.rv: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rv)
val Fragment.rv: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = requireView().findViewById(R.id.rv)
val View.rv: com.prilanor.android.view.recycler.RecyclerViewWrapper get() = findViewById(R.id.rv)
