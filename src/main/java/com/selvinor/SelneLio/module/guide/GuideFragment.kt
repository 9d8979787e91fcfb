/*
 * Shows one guide page: a Lottie animation whose asset path arrives as the "entity" argument.
 * onPreLoad reads the path, and onSetupView later loads it into lottieAnim, so the read has to
 * come first. Playback follows the page's visibility: it plays when the page is visible and is
 * cancelled and rewound when the page is hidden.
 */
package com.selvinor.SelneLio.module.guide

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.selnelio.R
import kotlinx.android.synthetic.main.fragment_guild_page.*

class GuideFragment : LocalFragmentBase() {

    private var animationPath: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        // Stays null if the argument is absent.
        animationPath = getArgument("entity")
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        // Set before setAnimation, so any images the composition references are looked up under
        // this asset folder.
        lottieAnim.imageAssetsFolder = "lottie/images"
        lottieAnim.setAnimation(animationPath)

        lottieAnim.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            lottieAnim.playAnimation()
        } else {
            lottieAnim.cancelAnimation()
            // cancelAnimation leaves the last drawn frame; setting progress to 0 makes the hidden
            // page show the first frame instead.
            lottieAnim.progress = 0f

        }
    }

    override fun bindLayout(): Int {
        return R.layout.fragment_guild_page
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
