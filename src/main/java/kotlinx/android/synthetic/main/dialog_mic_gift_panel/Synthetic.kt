// kotlinx.android.synthetic for layout dialog_mic_gift_panel: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.dialog_mic_gift_panel

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

/**
 * ivAvatar and the other getters here take their ids from the micchat module's R class. Each is
 * resolved at the moment of the read.
 */
val Activity.ivAvatar: android.widget.ImageView get() = findViewById(R.id.ivAvatar)
val Fragment.ivAvatar: android.widget.ImageView get() = requireView().findViewById(R.id.ivAvatar)
val View.ivAvatar: android.widget.ImageView get() = findViewById(R.id.ivAvatar)
val Activity.llGiftTop: android.widget.LinearLayout get() = findViewById(R.id.llGiftTop)
val Fragment.llGiftTop: android.widget.LinearLayout get() = requireView().findViewById(R.id.llGiftTop)
val View.llGiftTop: android.widget.LinearLayout get() = findViewById(R.id.llGiftTop)
/**
 * rvGifts is typed as the androidx RecyclerView, and that declared type is what the getter casts
 * to. A different widget under R.id.rvGifts fails at the first read, not when the layout is
 * inflated.
 */
val Activity.rvGifts: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvGifts)
val Fragment.rvGifts: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvGifts)
val View.rvGifts: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvGifts)
/**
 * From a Fragment, reading tvUsername in a callback that runs after onDestroyView throws from
 * requireView().
 */
val Activity.tvUsername: android.widget.TextView get() = findViewById(R.id.tvUsername)
val Fragment.tvUsername: android.widget.TextView get() = requireView().findViewById(R.id.tvUsername)
val View.tvUsername: android.widget.TextView get() = findViewById(R.id.tvUsername)
