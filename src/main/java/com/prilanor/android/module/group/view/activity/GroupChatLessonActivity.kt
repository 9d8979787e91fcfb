/*
 * Shows a group's lessons in a pull-to-refresh list and plays a lesson's video when the lesson is
 * tapped or when the screen opens with a lesson id. The group arrives as the "entity" navigation
 * argument. Every request and tracking call reads its id through getGroupInfo, so the group must
 * be set before onSetupView runs. Paging state lives in nextCursor: requestLessonList either
 * resets it (refresh) or continues from it, and the load-more listener continues from it, each
 * storing the cursor the repository returns. Playback fetches the lesson, attaches group and
 * course properties to the enter-course tracking event, then starts VideoPlayActivity.
 */
package com.prilanor.android.module.group.view.activity

import android.content.Context
import com.prilanor.android.module.group.view.adapter.OptionResultListener
import app.dialog.CallbackFuture
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.group.helper.GroupCourseReferrer
import com.prilanor.android.module.group.view.adapter.GroupLessonAdapter
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.ActionTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.loading.LoadingView
import com.selvinor.SelneLio.model.MGroupLesson
import com.tencent.qcloud.tim.uikit.model.ChatVideoInfo
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.track.IMEventHelper
import com.tencent.qcloud.tim.uikit.ui.activity.VideoPlayActivity
import app.coroutine.job.catchError
import app.util.finishRefresh as postError
import app.util.updateListView as postResponse
import com.prilanor.android.app.core.ActivityFuture
import app.coroutine.launchTask
import com.prilanor.android.module.group.api.GroupLessonRepository
import com.prilanor.android.module.group.track.AdNavigator
import com.prilanor.android.componentization.LazyApi
import com.prilanor.android.view.recycler.OnItemClickListener

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
class GroupChatLessonActivity : LocalActivityBase() {

    /**
     * Filled from the "entity" argument that launch passes; the adapter and getGroupInfo read it
     * with !!, which throws if it is absent.
     */
    @Navigation.Params(value = "entity")
    private var groupInfo: GroupInfo? = null

    /**
     * Created on first access, which happens in onSetupView, so groupInfo must already be injected
     * by then.
     */
    private val lessonAdapter by lazy {
        GroupLessonAdapter(
            this@GroupChatLessonActivity,
            groupInfo!!.id
        )
    }

    private val groupLessonApi = LazyApi(this, getHandler(), GroupLessonRepository::class.java)

    private val pageSize = 20

    /**
     * Paging cursor sent with each list request and replaced by the cursor that each response
     * returns.
     */
    private var nextCursor: String = ""

    @DoNotStrip
    override fun getAppContext(): Context? {
        return super.getAppContext()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_group_lesson
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        // A non-empty id, taken from launch's "id" argument, opens that lesson's video at once
        // while the list still loads.
        val id = getArgument("id", "")
        if (id.isNotEmpty()) {
            launchTask {
                val mLesson = groupLessonApi.value.getGroupLesson(id)
                // A lesson with no video URL only shows a toast; nothing is tracked or played.
                if (mLesson.videoUrl.isEmpty()) {
                    showToast("视频链接异常～")
                } else {
                    // The properties are attached to the EnterGroupCourse event before playback
                    // starts.
                    val properties = IMEventHelper.collectSchoolProperties()
                    properties["groupchat_id"] = getGroupInfo().id
                    properties["groupchat_name"] = AdNavigator.requireNonNull(getGroupInfo().chatName)
                    properties["course_id"] = id
                    properties["course_title"] = mLesson.name!!
                    EventCollector.attachProperties(SensorEntity.EnterGroupCourse::class.java, properties)
                    // A missing width or height is passed as -1.
                    VideoPlayActivity.start(
                        getComponent(),
                        ChatVideoInfo(
                            mLesson.videoUrl!!,
                            mLesson.imageUrl,
                            mLesson.width ?: -1,
                            mLesson.height ?: -1
                        )
                    )
                }
            }.catchError { e ->
                if (e is ClientError) {
                    // Client errors show their own prettyMsg, except code 3326, which gets a fixed
                    // text; any other failure shows a generic retry message.
                    showToast(
                        when (e.code) {
                            3326 -> "群课程已被删除"
                            else -> e.prettyMsg
                        }
                    )
                } else {
                    showToast("课程加载失败，请稍后重试")
                }
            }
        }
        findViewById<ActionTitleBar>(R.id.titleBar)
            .setLeftBackDrawble(R.mipmap.ic_room_back)
        val lessonRv = findViewById<DpDragRefreshRecyclerView>(R.id.rvLesson)
        lessonRv.setLoadingView(
            LoadingView(
                lessonRv.context,
                null
            )
        )
        // Load-more continues from nextCursor without clearing it, and it passes false where
        // requestLessonList passes its refresh flag.
        lessonRv.setOnLoadListener { view ->
            launchTask {
                val (sid, list) = groupLessonApi.value.getGroupLessonList(
                    getGroupInfo().id,
                    pageSize, nextCursor
                )
                // Stored before the list is updated so that the next load-more asks for the
                // following page.
                nextCursor = sid
                lessonRv.postResponse(
                    false, sid,
                    list
                )
            }.catchError {
                // A failure only hands control back to the list through postError; the cursor
                // stays unchanged, so the next load-more requests the same page again.
                lessonRv.postError()
            }
        }

        // Pull-to-refresh always takes the refresh path, which starts paging over.
        lessonRv.setOnRefreshListener { view, mode ->
            requestLessonList()
        }

        // Share results from the adapter end the screen through finish with a success or failure
        // text.
        lessonAdapter.resultListener = object :
            OptionResultListener {
            override fun onFailure() {
                finish("分享失败")
            }

            override fun onSuccess() {
                finish("分享成功")
            }
        }

        lessonAdapter.addOnItemClickListener(object : OnItemClickListener<MGroupLesson> {
            override fun onItemClick(data: MGroupLesson, position: Int) {
                // Only when checkSaveUnLogin returns false is the list set as the course referrer
                // and the lesson fetched.
                if (!getComponent().checkSaveUnLogin()) {
                    AdNavigator.setCourseReferrer(
                        getComponent(),
                        GroupCourseReferrer.LIST
                    )
                    // Uses the same fetch, tracking and error handling as the id launch in
                    // onSetupView, keyed by the tapped item's id.
                    launchTask {
                        val mLesson =
                            groupLessonApi.value.getGroupLesson(data.id)
                        if (mLesson.videoUrl.isEmpty()) {
                            showToast("视频链接异常～")
                        } else {
                            val properties = IMEventHelper.collectSchoolProperties()
                            properties["groupchat_id"] = getGroupInfo().id
                            properties["groupchat_name"] = AdNavigator.requireNonNull(getGroupInfo().chatName)
                            properties["course_id"] = data.id
                            properties["course_title"] = mLesson.name!!
                            EventCollector.attachProperties(SensorEntity.EnterGroupCourse::class.java, properties)
                            VideoPlayActivity.start(
                                getComponent(),
                                ChatVideoInfo(
                                    mLesson.videoUrl,
                                    mLesson.imageUrl,
                                    mLesson.width ?: -1,
                                    mLesson.height ?: -1
                                )
                            )
                        }
                    }.catchError { e ->
                        if (e is ClientError) {
                            showToast(
                                when (e.code) {
                                    3326 -> "群课程已被删除"
                                    else -> e.prettyMsg
                                }
                            )
                        } else {
                            showToast("课程加载失败，请稍后重试")
                        }
                    }
                }
            }
        })
        // The state view's retry goes through RetryClickListener, which calls requestLessonList on
        // this activity.
        val mean = StateView(lessonRv.context, null)
        mean.setNetworkState(
            RetryClickListener(lessonRv, this),
        )
        lessonRv.setStateView(mean)
        val empty = EmptyView(lessonRv.context, null as AttributeSet?)
        empty.text = "暂时还没有群课程哦"
        empty.setEmotion(R.drawable.iv_empty_lesson)
        lessonRv.setEmptyView(empty)
        lessonRv.setAdapter(lessonAdapter)
        // The initial load uses the refresh path, so the first page is requested with a cleared
        // cursor.
        requestLessonList()
    }

    private fun getGroupInfo(): GroupInfo {
        return groupInfo!!
    }

    /**
     * With refresh true (the default), the cursor is cleared and load-more is re-enabled before
     * pageSize lessons are requested; with false, the request continues from nextCursor.
     */
    fun requestLessonList(refresh: Boolean = true) {
        launchTask {
            if (refresh) {
                nextCursor = ""
                findViewById<DpDragRefreshRecyclerView>(R.id.rvLesson)
                    .setLoadMoreEnable(true)
            }
            val (sid, list) = groupLessonApi.value.getGroupLessonList(
                getGroupInfo().id,
                pageSize, nextCursor
            )
            nextCursor = sid
            // rvLesson is looked up again on each call, and the refresh flag is passed to
            // postResponse together with the new cursor and items.
            findViewById<DpDragRefreshRecyclerView>(R.id.rvLesson)
                .postResponse(
                    refresh, sid, list
                )
        }.catchError {
            findViewById<DpDragRefreshRecyclerView>(R.id.rvLesson)
                .postError()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Opens the screen with the group under "entity" and an optional lesson id under "id", the
         * keys that groupInfo and onSetupView read, and returns the CallbackFuture from
         * dispatchActivityWithArgs.
         */
        fun launch(component: ViewComponent, groupInfo: GroupInfo, id: String?): CallbackFuture<String> {
            return component.dispatchActivityWithArgs<String>(
                GroupChatLessonActivity::class.java,
                null,
                KeyValuePair("entity", groupInfo),
                KeyValuePair("id", id)
            )
        }
    }
}
