/*
 * Writes the target selector state into rvSelectedList's tag as soon as the slide starts.
 * AlbumSelectionObserver compares against that tag to skip repeat animations.
 */
package app.tpl.album

import android.animation.Animator
import com.selvinor.module.tpl.v2.album.TplAlbumPager

internal class SelectorAnimatorListener(private val pager: TplAlbumPager, private val selected: Boolean) :
    Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        pager.binding.rvSelectedList.tag = selected
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
