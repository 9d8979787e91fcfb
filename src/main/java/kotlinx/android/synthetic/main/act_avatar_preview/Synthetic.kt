// kotlinx.android.synthetic for layout act_avatar_preview: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.act_avatar_preview

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.SelneLio.R

/**
 * Each access repeats the lookup, with no caching. A missing id fails Kotlin's non-null check
 * here, and a view of another class fails the cast.
 */
val Activity.ivAvatar: android.widget.ImageView get() = findViewById(R.id.ivAvatar)
/**
 * requireView() throws IllegalStateException while the fragment has no view, that is before
 * onCreateView returns or after onDestroyView.
 */
val Fragment.ivAvatar: android.widget.ImageView get() = requireView().findViewById(R.id.ivAvatar)
/**
 * Searches this view and its descendants.
 */
val View.ivAvatar: android.widget.ImageView get() = findViewById(R.id.ivAvatar)
val Activity.ivBack: android.widget.ImageView get() = findViewById(R.id.ivBack)
val Fragment.ivBack: android.widget.ImageView get() = requireView().findViewById(R.id.ivBack)
val View.ivBack: android.widget.ImageView get() = findViewById(R.id.ivBack)
val Activity.ivDownload: android.widget.ImageView get() = findViewById(R.id.ivDownload)
val Fragment.ivDownload: android.widget.ImageView get() = requireView().findViewById(R.id.ivDownload)
val View.ivDownload: android.widget.ImageView get() = findViewById(R.id.ivDownload)
/**
 * Same lookup rules as ivAvatar.
 */
val Activity.tvAction: android.widget.TextView get() = findViewById(R.id.tvAction)
val Fragment.tvAction: android.widget.TextView get() = requireView().findViewById(R.id.tvAction)
val View.tvAction: android.widget.TextView get() = findViewById(R.id.tvAction)
