// kotlinx.android.synthetic for layout pager_school_manage: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_school_manage

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.school.R

/**
 * Exposes the school manage layout's title bar, group count and name texts, and cover image from
 * the school module's R, in Activity, Fragment and View forms. Each read runs findViewById on the
 * receiver, and the Fragment form throws through requireView when the fragment has no view.
 */
val Activity.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Activity.tvGroupCount: android.widget.TextView get() = findViewById(R.id.tvGroupCount)
val Fragment.tvGroupCount: android.widget.TextView get() = requireView().findViewById(R.id.tvGroupCount)
val View.tvGroupCount: android.widget.TextView get() = findViewById(R.id.tvGroupCount)
val Activity.tvName: android.widget.TextView get() = findViewById(R.id.tvName)
val Fragment.tvName: android.widget.TextView get() = requireView().findViewById(R.id.tvName)
val View.tvName: android.widget.TextView get() = findViewById(R.id.tvName)
/**
 * ivCover is typed ImageView, so image-setting calls need no cast. A view of another class under
 * this id makes the read throw ClassCastException.
 */
val Activity.ivCover: android.widget.ImageView get() = findViewById(R.id.ivCover)
val Fragment.ivCover: android.widget.ImageView get() = requireView().findViewById(R.id.ivCover)
val View.ivCover: android.widget.ImageView get() = findViewById(R.id.ivCover)
