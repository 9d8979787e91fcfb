/*
 * A FrameLayout subclass whose only member is a Lottie animation view; reading it before
 * assignment throws.
 */
package com.selvinor.SelneLio.module.mainframe.helper

import android.annotation.SuppressLint
import android.widget.FrameLayout
import com.prilanor.android.glide.lottie.LocalLottieAnimationView

@SuppressLint("ClickableViewAccessibility")
class VideoUpSlideGuideView protected constructor() : FrameLayout(null) {

    @SuppressLint("InflateParams")
    lateinit var animationView: LocalLottieAnimationView
}
