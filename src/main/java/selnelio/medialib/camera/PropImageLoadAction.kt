/*
 * Runs when an animation ends. It loads the prop image URL into the prop icon, passing the default
 * prop drawable for both fallback images, and turns the load animation on. It then starts the
 * supplied follow-up animation.
 */
package selnelio.medialib.camera

import android.animation.Animator
import android.widget.ImageView
import selnelio.medialib.R
import framework.core.lib.widget.helper.anim.builder.AnimSet

internal class PropImageLoadAction(
    private val pager: CameraPager,
    private val imageUrl: String?,
    private val ivPropRealAnim: AnimSet
) : (Animator) -> Unit {
    override fun invoke(p1: Animator) {
        val request = CameraPager.imageLoader(pager)
            .load(pager.requireView().findViewById<ImageView>(R.id.ivProp), imageUrl, R.drawable.ic_camera_prop, R.drawable.ic_camera_prop)
        request.animation.enabled = true
        request.submit()

        ivPropRealAnim.animator.start()
    }
}
