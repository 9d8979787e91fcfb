/*
 * Hosts a VideoDetailListFragment chosen by a VideoOpenType passed under the navigation key
 * "entity". The companion open() is the entry point. Given a source view, it builds
 * scene-transition options and sets KEY_SHARED_ELEMENT_MODE to true. It then dispatches this
 * activity and records a page event. In that mode, onSetupView gives the root view the shared
 * transition name and installs 200 ms container transforms before calling super. Only after that
 * is the fragment added.
 */
package com.selvinor.SelneLio.module.discover.ui

import android.app.Instrumentation
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.module.discover.fragment.VideoDetailListFragment
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import java.io.Serializable
import app.module.square.track.ModuleTracker
import app.dialog.CallbackFuture as ResultFuture
import android.transition.TransitionListenerAdapter

/**
 * 视频详情列表界面，基于VideoDetailListFragment封装
 */
class VideoDetailListActivity : LocalActivityBase() {

    override fun bindLayout(): Int {
        return R.layout.act_video_detail_list
    }

    /**
     * Filled from navigation arguments; open() sets it true exactly when it was given a non-null
     * shared element.
     */
    @Navigation.Params("KEY_SHARED_ELEMENT_MODE")
    private var sharedElementMode: Boolean = false

    override fun performPause() {
        super.performPause()
        // Only runs in shared-element mode, on API level 29, while the activity is not finishing,
        // and it passes an empty Bundle.
        if (sharedElementMode && Build.VERSION.SDK_INT == 29 && !isFinishing) {
            val instrumentation = Instrumentation()
            instrumentation.callActivityOnSaveInstanceState(
                this,
                Bundle()
            )
        }
    }

    override fun onPreLoad(savedInstanceState: Bundle?) {
        super.onPreLoad(savedInstanceState)
        // colors is read right after setColors(Color.BLACK), and its first two entries are passed
        // to applyFlags.
        setColors(Color.BLACK)
        applyFlags(
            colors[0], colors[1], 16,
            512
        )
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        // Without an open type there is nothing to show, so the activity closes before any view
        // setup.
        if(mOpenType == null){
            finish()
            return
        }
        /**
         * 共享元素跳转相关
         */
        if (sharedElementMode) {
            // This name must match the one open() pairs with the source view, or the enter
            // transition has nothing to match.
            view.transitionName = getAppString(R.string.common_transition_name)
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            window.sharedElementEnterTransition = MaterialContainerTransform().apply {
                addTarget(view)
                setDuration(200L)
            }
            window.sharedElementReturnTransition = MaterialContainerTransform().apply {
                addTarget(view)
                setDuration(200L)
            }
            // Stores the left-slide-in / right-slide-out pair under the tag "finish_transition".
            setTag(
                "finish_transition",
                KeyValuePair(WindowAnimator.Anim.LEFT_SLIDE_IN, WindowAnimator.Anim.RIGHT_SLIDE_OUT)
            )
        }

        super.onSetupView(contentView, savedInstanceState)


        // The `!!` cannot fail here because the null case already returned above.
        val fragment = VideoDetailListFragment.newInstance(mOpenType!!)
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of the transaction not being restored.
        theFragmentManager.beginTransaction().replace(R.id.flContent, fragment).commitAllowingStateLoss()

        /**
         * 监听共享元素进入转场结束
         */
        val transition = window.sharedElementEnterTransition
        // Attached whatever the mode is, always passing true for the mode argument.
        transition.addListener(TransitionEndListener(transition, true, fragment))
    }

    /**
     * 共享元素转场监听，转场结束后移除自身
     */
    class TransitionEndListener(val transition: Transition, sharedElementMode: Boolean, val fragment: VideoDetailListFragment) :
        TransitionListenerAdapter() {
        /**
         * Detaches itself from the transition it was built with, so it handles a single end event.
         */
        override fun onTransitionEnd(transition: Transition) {
            this.transition.removeListener(this)
        }
    }

    @Navigation.Params("entity")
    private var mOpenType: VideoOpenType? = null

    companion object {
        @JvmStatic
        fun open(component: ViewComponent, type: VideoOpenType, sharedElement: View?): ResultFuture<Serializable> {
            // Options stay null, which means a plain launch, unless a shared element view is
            // given.
            var options: Bundle? = null
            if (sharedElement != null) {
                // Turns off the overlay for the caller's window and sets the exit callback before
                // the options are built, so the caller takes part in the container transform.
                component.theActivity.window.setSharedElementsUseOverlay(false)
                component.theActivity.setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
                val transitionName = component.getAppString(R.string.common_transition_name)
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    component.theActivity, Pair(
                        sharedElement, transitionName
                    )
                ).toBundle()
            }
            // The page event is recorded right after dispatch, and the returned future still
            // delivers the detail page's Serializable result.
            return component.dispatchActivityWithArgs<Serializable>(VideoDetailListActivity::class.java, options,
                KeyValuePair("entity", type),
                KeyValuePair("KEY_SHARED_ELEMENT_MODE", sharedElement != null)
            ).also {
                // The detail event is tagged with the module the list was opened from.
                ModuleTracker.trackPage(component, null, type)
            }
        }
    }
}
