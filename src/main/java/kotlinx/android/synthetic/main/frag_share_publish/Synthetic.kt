// kotlinx.android.synthetic for layout frag_share_publish: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.frag_share_publish

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import selnelio.medialib.R

/**
 * Ids resolve against selnelio.medialib.R, the R class imported above, so these getters read that
 * library's resource ids.
 */
val Activity.ivBack: android.widget.ImageView get() = findViewById(R.id.ivBack)
val Fragment.ivBack: android.widget.ImageView get() = requireView().findViewById(R.id.ivBack)
val View.ivBack: android.widget.ImageView get() = findViewById(R.id.ivBack)
/**
 * ivCover and ivPlay are separate ImageView ids, each looked up on its own read.
 */
val Activity.ivCover: android.widget.ImageView get() = findViewById(R.id.ivCover)
val Fragment.ivCover: android.widget.ImageView get() = requireView().findViewById(R.id.ivCover)
val View.ivCover: android.widget.ImageView get() = findViewById(R.id.ivCover)
val Activity.ivPlay: android.widget.ImageView get() = findViewById(R.id.ivPlay)
val Fragment.ivPlay: android.widget.ImageView get() = requireView().findViewById(R.id.ivPlay)
val View.ivPlay: android.widget.ImageView get() = findViewById(R.id.ivPlay)
/**
 * shareKuaishouBtn is a FrameLayout and shareKuaishouTag a TextView under its own id. Reading one
 * does not look up the other, so code changing both has to read each.
 */
val Activity.shareKuaishouBtn: android.widget.FrameLayout get() = findViewById(R.id.shareKuaishouBtn)
val Fragment.shareKuaishouBtn: android.widget.FrameLayout get() = requireView().findViewById(R.id.shareKuaishouBtn)
val View.shareKuaishouBtn: android.widget.FrameLayout get() = findViewById(R.id.shareKuaishouBtn)
val Activity.shareKuaishouTag: android.widget.TextView get() = findViewById(R.id.shareKuaishouTag)
val Fragment.shareKuaishouTag: android.widget.TextView get() = requireView().findViewById(R.id.shareKuaishouTag)
val View.shareKuaishouTag: android.widget.TextView get() = findViewById(R.id.shareKuaishouTag)
/**
 * shareMoreBtn is a FrameLayout like the other share ids, so the getter's cast expects that class.
 */
val Activity.shareMoreBtn: android.widget.FrameLayout get() = findViewById(R.id.shareMoreBtn)
val Fragment.shareMoreBtn: android.widget.FrameLayout get() = requireView().findViewById(R.id.shareMoreBtn)
val View.shareMoreBtn: android.widget.FrameLayout get() = findViewById(R.id.shareMoreBtn)
/**
 * shareTiktokBtn and shareTiktokTag pair up the same way as the Kuaishou ones, as a FrameLayout id
 * and a separate TextView id.
 */
val Activity.shareTiktokBtn: android.widget.FrameLayout get() = findViewById(R.id.shareTiktokBtn)
val Fragment.shareTiktokBtn: android.widget.FrameLayout get() = requireView().findViewById(R.id.shareTiktokBtn)
val View.shareTiktokBtn: android.widget.FrameLayout get() = findViewById(R.id.shareTiktokBtn)
val Activity.shareTiktokTag: android.widget.TextView get() = findViewById(R.id.shareTiktokTag)
val Fragment.shareTiktokTag: android.widget.TextView get() = requireView().findViewById(R.id.shareTiktokTag)
val View.shareTiktokTag: android.widget.TextView get() = findViewById(R.id.shareTiktokTag)
/**
 * tvComplete, like every getter here, repeats findViewById on each access and throws from
 * requireView() in the Fragment form when the fragment has no view.
 */
val Activity.tvComplete: android.widget.TextView get() = findViewById(R.id.tvComplete)
val Fragment.tvComplete: android.widget.TextView get() = requireView().findViewById(R.id.tvComplete)
val View.tvComplete: android.widget.TextView get() = findViewById(R.id.tvComplete)
