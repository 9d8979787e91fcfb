package com.selvinor.SelneLio.module.discover.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.draft.DraftStore
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.selvinor.SelneLio.databinding.UpSlideGuideLayoutBinding
import com.selvinor.SelneLio.databinding.ViewVideoDoublePraiseGuideBinding

/**
 * The one-time "slide up for the next video" guide of the vertical video pagers. The adapter sets
 * component and container (the flGuide frame); the guide view is inflated on first use.
 */
class VideoDetailGuideDelegate {
    var component: ViewComponent? = null
    var container: ViewGroup? = null
    var mShowing = false

    val guideView: Lazy<GuideView?> = lazy(LazyThreadSafetyMode.NONE) {
        container?.let { GuideView(it.context) }
    }

    /** The one-time "double tap to like" guide (is_show_like_guide), inflated on first use. */
    val likeGuideView: Lazy<LikeGuideView?> = lazy(LazyThreadSafetyMode.NONE) {
        container?.let { LikeGuideView(it.context) }
    }

    /** True once the guide has been shown (stored under is_show_up_glide_guide). */
    fun isUpSlideGuideShown(): Boolean =
        DraftStore.getOrDefault("is_show_up_glide_guide", Boolean::class.javaObjectType, false) == true

    class GuideView(context: Context) : FrameLayout(context) {
        val lottieView: LocalLottieAnimationView =
            UpSlideGuideLayoutBinding.inflate(LayoutInflater.from(context), this, true).upSlideGuide
    }

    class LikeGuideView(context: Context) : FrameLayout(context) {
        val animationView: LocalLottieAnimationView =
            ViewVideoDoublePraiseGuideBinding.inflate(LayoutInflater.from(context), this, true).lavGuide
    }
}
