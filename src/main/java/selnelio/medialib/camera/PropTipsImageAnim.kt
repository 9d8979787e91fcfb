/*
 * When invoked with an animator, shows the pager's flPropTips row and puts the prop's name into
 * its text. It loads the prop image into ivPropTips, using ic_camera_prop as both fallback
 * drawables. The image corners are rounded by 5 dp, converted to pixels against the pager's
 * activity. The animator argument itself is not used.
 */
package selnelio.medialib.camera

import android.animation.Animator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.prilanor.android.camera.entity.CameraPropConfig

import selnelio.medialib.R

import com.prilanor.android.utils.DensityUtils

class PropTipsImageAnim(private val pager: CameraPager, private val data: CameraPropConfig) : (Animator) -> Unit {
    override fun invoke(p1: Animator) {
        pager.requireView().findViewById<LinearLayout>(R.id.flPropTips).isVisible = true
        pager.requireView().findViewById<TextView>(R.id.tvPropTips).text = data.propsName
        pager.imageLoader.load(
            pager.requireView().findViewById<ImageView>(R.id.ivPropTips), data.propsImageUrl,
            R.drawable.ic_camera_prop, R.drawable.ic_camera_prop
        ).apply {
            roundCorners(DensityUtils.dp2px(pager.getTheActivity(), 5f))
            submit()
        }
    }
}
