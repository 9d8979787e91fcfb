// kotlinx.android.synthetic for layout dialog_camera_prop_loading: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_camera_prop_loading

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.camera.R

/**
 * A LocalLottieAnimationView from the camera module's R; each read searches the tree again and
 * casts.
 */
val Activity.ivLoading: com.prilanor.android.glide.lottie.LocalLottieAnimationView get() = findViewById(R.id.ivLoading)
/**
 * Throws IllegalStateException while the fragment has no view.
 */
val Fragment.ivLoading: com.prilanor.android.glide.lottie.LocalLottieAnimationView get() = requireView().findViewById(R.id.ivLoading)
val View.ivLoading: com.prilanor.android.glide.lottie.LocalLottieAnimationView get() = findViewById(R.id.ivLoading)
/**
 * Typed as ProgressView; a different class under this id throws at the cast here.
 */
val Activity.progressBar: com.prilanor.android.progressive.progress.ProgressView get() = findViewById(R.id.progressBar)
val Fragment.progressBar: com.prilanor.android.progressive.progress.ProgressView get() = requireView().findViewById(R.id.progressBar)
val View.progressBar: com.prilanor.android.progressive.progress.ProgressView get() = findViewById(R.id.progressBar)
/**
 * tvHint and tvCancel are plain TextViews looked up on every access.
 */
val Activity.tvHint: android.widget.TextView get() = findViewById(R.id.tvHint)
val Fragment.tvHint: android.widget.TextView get() = requireView().findViewById(R.id.tvHint)
val View.tvHint: android.widget.TextView get() = findViewById(R.id.tvHint)
/**
 * Same name and type as act_search's tvCancel, but that file reads com.selvinor.SelneLio.R; which
 * view is found depends on the package imported.
 */
val Activity.tvCancel: android.widget.TextView get() = findViewById(R.id.tvCancel)
val Fragment.tvCancel: android.widget.TextView get() = requireView().findViewById(R.id.tvCancel)
val View.tvCancel: android.widget.TextView get() = findViewById(R.id.tvCancel)
