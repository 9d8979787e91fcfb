/*
 * An animator update listener for the activity's selector view: each frame sets its bottom margin
 * to the offset plus the animated value and assigns the params again.
 */
package app.editing.material.ui.photo

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.photo.PhotoAlbumSelectorActivity

class SelectorMarginListener(private val marginParams: ViewGroup.MarginLayoutParams, private val offset: Int, private val activity: PhotoAlbumSelectorActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Example: an offset of 12 with an animated value of 30 gives 42.
        marginParams.bottomMargin = offset + (animation.animatedValue as Int)
        activity.findViewById<View>(R.id.selector).layoutParams = marginParams
    }
}
