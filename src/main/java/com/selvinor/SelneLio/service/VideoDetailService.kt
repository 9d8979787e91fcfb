/*
 * Opens the video detail screen for a given open type and tags playback tracking events with the
 * module the video was opened from. A tapped view, when given, gets a container-transform
 * shared-element animation. The launch returns a dispatched result, which one future watches. The
 * caller gets a second future that completes with the open type once the first one completes, or
 * fails with its exception.
 */
package com.selvinor.SelneLio.service

import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.track.VideoBelongModule
import com.selvinor.SelneLio.video.VideoMergeActivity
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.tencent.qcloud.tim.uikit.track.IMEventHelper
import app.dialog.CallbackFuture
import app.track.PostHandlerCallback
import java.io.Serializable

@Service
object VideoDetailService : VideoDetailAPI {

    /**
     * Passing a null view launches without any scene transition and tells the destination that
     * shared-element mode is off.
     */
    override fun <T : Serializable> forwardTplDetail(
        component: ViewComponent,
        type: VideoOpenType,
        view: View?): CallbackFuture<T?> {
        val future = CallbackFuture.SimpleCallbackFuture<T?>()

        val options1 =
            if (view != null) {
                // Shared elements are drawn inside the window's views rather than the overlay, as
                // container-transform transitions need; the exit callback on the calling activity
                // pairs with the transition started below.
                component.theActivity.window.setSharedElementsUseOverlay(false)
                component.theActivity.setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    component.theActivity, Pair(view, component.getAppString(R.string.common_transition_name))
                )
                options }
            else {
                null
            }
        // No view means no options and a null bundle, so the activity starts with its default
        // animation.
        val bundle1 = options1?.toBundle()

        // Sent as KEY_SHARED_ELEMENT_MODE so the destination only expects a shared-element
        // transition when one was actually set up.
        val holdTransition = view != null
        val dispatched = component
            .dispatchActivityWithArgs<T?>(
                VideoMergeActivity::class.java,
                bundle1,
                KeyValuePair("entity", type),
                KeyValuePair("KEY_SHARED_ELEMENT_MODE", holdTransition))

        //足迹跟踪
        var module = VideoBelongModule.OTHER //默认其它
        // Any type not matched here keeps OTHER; SquareIntro and SquareIntroHomeFull both count as
        // RECOMMEND, and GroupWork is the only TplOpenType given its own module.
        when(type){
            is SquareOpenType.SquareIntro-> module = VideoBelongModule.RECOMMEND
            is SquareOpenType.SquareIntroHomeFull-> module = VideoBelongModule.RECOMMEND

            is SquareOpenType.SquareQuestion-> module = VideoBelongModule.QUESTION
            is SquareOpenType.UserWork-> module = VideoBelongModule.USER_WORK
            is SquareOpenType.UserLike-> module = VideoBelongModule.USER_LIKE
            is SquareOpenType.UserFavorite-> module = VideoBelongModule.COLLECTION

            is SquareOpenType.SquareFollow-> module = VideoBelongModule.FOLLOW

            is SquareOpenType.InTimeCollect-> module = VideoBelongModule.INTIME
            is SquareOpenType.PropCollect-> module = VideoBelongModule.PROPS

            is SquareOpenType.TplCollect-> module = VideoBelongModule.TEMPLATE
            is SquareOpenType.SubjectsCollect-> module = VideoBelongModule.SUBJECTS
            is SquareOpenType.MusicCollect-> module = VideoBelongModule.MUSIC
            is SquareOpenType.SubjectsInTimeCollect-> module = VideoBelongModule.INTIME_SUBJECTS

            is SquareOpenType.VideoSearch-> module = VideoBelongModule.SEARCH
            is SquareOpenType.SchoolWork-> module = VideoBelongModule.SCHOOL
            is TplOpenType.GroupWork-> module = VideoBelongModule.GROUP_WORK
            else -> {}
        }
        // Play-compose events are switched on and tagged as video items, while play-video events
        // carry the resolved module's value; a SquareFollow open, for example, sends FOLLOW's
        // value.
        EventCollector.enable(true, SensorEntity.PlayCompose::class.java)
        EventCollector.attachProperties(SensorEntity.PlayCompose::class.java, mutableMapOf("item_type" to "video"))
        EventCollector.attachProperties(SensorEntity.PlayVideo::class.java, mapOf("belong_module" to module.value))

        // Group work opens also attach the group and school properties gathered by the IM event
        // helper.
        if (type is TplOpenType.GroupWork)
            EventCollector.attachProperties(SensorEntity.PlayVideo::class.java, IMEventHelper.collectGroupAndSchoolProperties())

        // The safe call skips setting the callback when dispatch returned null.
        dispatched?.callback = PostHandlerCallback()
        future.watch(dispatched)

        val resolvedFuture = CallbackFuture.SimpleCallbackFuture<T?>()

        // The value delivered by the launched screen is discarded: success completes the returned
        // future with the open type cast to T, and failure passes the same exception on.
        future.future()
            .then { _ ->
                resolvedFuture.onComplete(type as? T)
            }
            .exception { e ->
                resolvedFuture.onException(e)
            }

        return resolvedFuture.future()
    }
}
