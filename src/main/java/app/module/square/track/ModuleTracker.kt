/*
 * Maps the way a video list was opened to the module it is reported under, and attaches that
 * module's value as the belong_module property of the video detail entry event. getModule holds
 * the whole mapping, and trackPage only passes its result to the event collector.
 */
package app.module.square.track

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.selvinor.SelneLio.constants.SquareOpenType
import com.selvinor.SelneLio.constants.VideoOpenType
import com.selvinor.SelneLio.track.VideoBelongModule

/**
 * The module ("belong_module") a video list belongs to, from the way it was opened.
 */
object ModuleTracker {

    /**
     * Branches are checked top to bottom and the first matching type wins. A null type, or any
     * open type not listed, falls to OTHER. SquareIntro and SquareIntroHomeFull both count as
     * RECOMMEND.
     */
    @JvmStatic
    fun getModule(type: VideoOpenType?): VideoBelongModule = when (type) {
        is SquareOpenType.SquareIntro, is SquareOpenType.SquareIntroHomeFull -> VideoBelongModule.RECOMMEND
        is SquareOpenType.SquareQuestion -> VideoBelongModule.QUESTION
        is SquareOpenType.SquareFollow -> VideoBelongModule.FOLLOW
        is SquareOpenType.UserWork -> VideoBelongModule.USER_WORK
        is SquareOpenType.UserLike -> VideoBelongModule.USER_LIKE
        is SquareOpenType.UserFavorite -> VideoBelongModule.COLLECTION
        is SquareOpenType.SubjectsCollect -> VideoBelongModule.SUBJECTS
        is SquareOpenType.SubjectsInTimeCollect -> VideoBelongModule.INTIME_SUBJECTS
        is SquareOpenType.TplCollect -> VideoBelongModule.TEMPLATE
        is SquareOpenType.MusicCollect -> VideoBelongModule.MUSIC
        is SquareOpenType.InTimeCollect -> VideoBelongModule.INTIME
        is SquareOpenType.PropCollect -> VideoBelongModule.PROPS
        is SquareOpenType.VideoSearch -> VideoBelongModule.SEARCH
        is SquareOpenType.SchoolWork -> VideoBelongModule.SCHOOL
        else -> VideoBelongModule.OTHER
    }

    /**
     * A feed page became visible: the video detail event gets its module.
     */
    @JvmStatic
    fun trackPage(component: ViewComponent?, name: String?, type: VideoOpenType?) {
        // Only the type decides the value: for example, a SquareFollow opening attaches the value
        // of FOLLOW under belong_module.
        EventCollector.attachProperty(
            arrayOf(SensorEntity.EnterVideoDetail::class.java),
            "belong_module" to getModule(type).value
        )
    }
}
