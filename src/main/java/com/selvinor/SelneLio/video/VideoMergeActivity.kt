/*
 * Hosts a VideoMergeFragment configured from the open type bound under key "entity", and finishes
 * immediately if that type is missing. In shared-element mode the root view gets a transition name
 * and 200 ms container-transform enter and return transitions. A TransitionEndListener then runs
 * the fragment's network check and logs elapsed time when the enter transition ends. Otherwise a
 * FragmentRefreshTask is posted for when the view becomes visible. On exit the fragment is removed
 * and the field cleared, with ExitChildrenTask posted after 500 ms.
 */
package com.selvinor.SelneLio.video

import android.app.Instrumentation
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.VideoOpenType
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import app.dialog.ActivityKit.BindKey
import app.ui.effect.ViewUtils2
import app.transition.shared.EmptyTransitionListener
import app.video.merge.ExitChildrenTask
import app.video.merge.FragmentRefreshTask

class VideoMergeActivity : LocalActivityBase() {
    /**
     * Assigned in performSetupView and nulled in performExit, so it is null before setup and after
     * exit.
     */
    @JvmField
    var fragment: VideoMergeFragment? = null

    companion object{
        @JvmField
        val NONE = 0
    }

    @BindKey("entity")
    private var mOpenType : VideoOpenType? = null

    /**
     * When false, the fragment is refreshed through postVisible instead of waiting for a
     * transition to end.
     */
    @BindKey("KEY_SHARED_ELEMENT_MODE")
    private var sharedElementMode: Boolean = false

    override fun performExit(inner: Boolean) {
        super.performExit(inner)
        // The children task runs 500 ms later, while the fragment removal below happens at once.
        postViewDelay(ExitChildrenTask(this),500)
        fragment?.let {
            // commitAllowingStateLoss lets the removal proceed even after state was saved. Nulling
            // the field makes a repeated exit skip this block.
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            fragment = null
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_video_merge
    }

    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setColors(Color.BLACK)
        setWindowFlags(16, 512)
    }

    override fun performSetupView(contentView: View, bundle: Bundle?) {
        super.performSetupView(contentView, bundle)
        // Without an open type the fragment cannot be configured, so setup stops before any window
        // or fragment work.
        if (mOpenType == null) {
            logger.error("openType can not be null")
            finishSelf(null)
            return
        }
        ViewUtils2.setNavigationBarColorAdaptive(window, Color.BLACK)
        // Pairs with the markTime and logElapsed calls in TransitionEndListener.
        logger.startTimer()
        // Copied to a local val so the apply block below assigns a non-null value.
        val openType = mOpenType!!
        fragment = VideoMergeFragment().apply {
            this.openType = openType
        }
        if (sharedElementMode){
            getView().transitionName = getAppString(R.string.common_transition_name)
            setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            window.sharedElementEnterTransition = MaterialContainerTransform().apply {
                addTarget(getView())
                duration = 200
            }
            window.sharedElementReturnTransition = MaterialContainerTransform().apply {
                addTarget(getView())
                duration = 200
            }
            setTag("finish_transition", KeyValuePair(WindowAnimator.Anim.LEFT_SLIDE_IN, WindowAnimator.Anim.RIGHT_SLIDE_OUT))
            val sharedTransition = window.sharedElementEnterTransition!!
            // The listener gets the fragment and this activity so it can run the network check and
            // log timing when the enter transition ends.
            sharedTransition.addListener(TransitionEndListener(sharedTransition, fragment!!, this))
        }else{
            postVisible(FragmentRefreshTask(fragment!!))
        }
        // Attached into layoutRoot in both modes, after the transition listener or refresh task
        // has been set up.
        supportFragmentManager.beginTransaction().replace(R.id.layoutRoot, fragment!!).commitAllowingStateLoss()
    }

    override fun performPause() {
        super.performPause()
        if (sharedElementMode){
            // On Android 10 the instance state is saved manually while paused in shared element mode
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && !isFinishing()){
                val outState = Bundle()
                val instrumentation = Instrumentation()
                instrumentation.callActivityOnSaveInstanceState(this, outState)
            }
        }
    }

    /**
     * Keeps a reference to the transition it listens on so it can detach itself after the first
     * end, running the check and timing log once.
     */
    class TransitionEndListener(private val sharedTransition: Transition, private val fragment: VideoMergeFragment, private val activity: VideoMergeActivity) : EmptyTransitionListener() {
        override fun onTransitionEnd(transition: Transition) {
            fragment.checkNetworkState()
            activity.logger.markTime()
            activity.logger.logElapsed("shareElementTime: ")
            sharedTransition.removeListener(this)
        }
    }
}
