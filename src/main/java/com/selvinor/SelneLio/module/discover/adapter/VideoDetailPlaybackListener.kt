/*
 * Receives player events for one video item of VideoDetailVerticalAdapter and turns them into
 * updates on its holder: play icon, seek bar, loading view, double-tap like, the ad button fade,
 * share and like-guide prompts, and question overlays. Most handlers return early once the item
 * view is detached from the window. The completed flag set by completion() is read later by
 * progress() to start the share animation. trackPlayStart() runs from both onStart() and start(),
 * and it schedules a ColorFadeRunnable that reads the holder back through this listener.
 * prepared() starts playback only when the page is visible, the drawer is closed, the view is
 * attached and scrolling is idle.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.player.MediaException
import com.prilanor.android.system.NetState
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.widget.VideoDiscussEditDialog
import com.selvinor.SelneLio.module.discover.widget.question.AnswerButton
import com.selvinor.SelneLio.track.PointEventHelper
import org.greenrobot.eventbus.EventBus
import app.comment.event.AnswerResultEvent
import support.app.module.discover.ui.action.PendingAction
import support.app.module.discover.ui.anim.LoadingStartRunnable
import support.app.module.discover.ui.anim.QuestionFadeListener
import support.app.module.discover.ui.anim.QuestionFadeUpdateListener
import support.app.module.discover.ui.guide.GuideDismissTask
import app.gesture.ClickThrottle
import app.dialog.PreferenceStore
import lib.core.media.player.PlayMonitors
import com.prilanor.android.utils.DensityUtils
import app.util.AppUtils

/**
 * 视频播放相关监听
 */
class VideoDetailPlaybackListener(
    val holder: VideoDetailVerticalAdapter.VH,
    private val component: ViewComponent
) : PlayMonitors.Callback() {
    /**
     * This class only ever sets this to true, so after one completion the share animation
     * condition in progress() stays true for this listener.
     */
    private var completed = false

    override fun completion() {
        super.completion()
        // A completion reported while the view is detached is ignored.
        if (!holder.itemView.isAttachedToWindow) return

        completed = true
    }

    override fun error(e: MediaException) {
        super.error(e)
        // Error code 1 switches the whole adapter to download URLs and prepares this holder's
        // video again. That retry runs even when the view is detached, while other errors show a
        // toast only when it is attached.
        if (e.errorCode == 1) {
            //改用下载地址重新拉流
            holder.adapter.useDownloadUrl = true
            holder.prepareVideo(holder.video)
        } else {
            if (!holder.itemView.isAttachedToWindow) return
            component.showToast("播放异常")
        }
    }

    override fun networkAlert(netState: NetState?, runnable: Runnable?) {
        // Playing on goes through the alert (the monitor base would play on at once).
        if (!holder.itemView.isAttachedToWindow) return

        // If there is no runnable to resume, no alert is shown.
        AppUtils.showNetworkAlert(component, runnable ?: return)
    }

    override fun onBuffering(buffering: Boolean) {
        super.onBuffering(buffering)
        // The seek bar is hidden while buffering and shown again when buffering ends.
        holder.updateSeekBar(hide = buffering)
        if (buffering) {
            holder.viewLoading!!.visibility = View.VISIBLE
            holder.viewLoading!!.setBackgroundColor(Color.TRANSPARENT)
            // The loading animation starts from a posted runnable, so it runs on a later pass of
            // the view's message queue, after the visibility change above.
            holder.viewLoading!!.post(
                LoadingStartRunnable(
                    holder.viewLoading!!
                )
            )
        } else { // when loading end set view gone
            // The animation is cleared before the view is hidden, which stops the loading
            // animation started in the buffering branch.
            holder.viewLoading!!.apply {
                holder.viewLoading!!.clearAnimation()
                holder.viewLoading!!.visibility = View.GONE
            }

        }
    }

    override fun onClick(e: MotionEvent, onDoubleTap: Boolean, onLongPress: Boolean) {
        super.onClick(e, onDoubleTap, onLongPress)
        // A plain single tap toggles play and pause once the player is prepared; otherwise it only
        // prepares the player.
        if (!onDoubleTap && !onLongPress) {
            holder.playerView!!.let {
                if (it.isPrepared()) {
                    it.toggle()
                } else {
                    it.prepareMediaPlayer()
                }
            }
        }
        // The conditions run in order, so checkNetwork runs only after checkLoggedIn passes.
        if (onDoubleTap
            && holder.checkLoggedIn(null)
            && holder.checkNetwork(null)
        ) {
            val v = holder.video ?: return
            // Third-party ads get neither the heart animation nor a like.
            if (v.isThirdAd) return

            // The heart is drawn at the tap's x and y even when the video is already liked.
            holder.flDoublePraise!!.showAt(e.x, e.y)
            // A double tap only ever likes and never unlikes, and the request is also gated by
            // ClickThrottle.checkGlobalInterval().
            if (!v.isLiked && ClickThrottle.checkGlobalInterval()) {
                holder.praise()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        trackPlayStart()
    }

    fun trackPlayStart() {
        holder.video.let {
            // With no video bound, nothing is tracked or updated.
            it ?: return
            holder.updatePlayIcon(true)
            holder.ivDefaultBg!!.visibility = View.GONE
            // Every start or resume reports a timeline_play event with the video id.
            holder.adapter.statisticsApi.postServer(holder.context, "timeline_play", it.id)
            if (it.isInternalAd && !it.linkUrl.isNullOrEmpty()) {
                // 内部广告播放2秒后,背景渐变显示
                val position = holder.adapter.getCurrentPosition()
                // The tag works as a once-only marker: the fade is scheduled only while the tag is
                // -1, and storing the position there stops later starts from scheduling it again.
                // After 2000 ms, ColorFadeRunnable fades only if the adapter is still on that
                // position.
                if (holder.sflAdDetail!!.tag == -1) {
                    holder.sflAdDetail!!.tag = holder.adapter.getCurrentPosition()
                    holder.sflAdDetail!!.postDelayed(ColorFadeRunnable(position, this), 2000)
                }
            }
        }
    }

    override fun pause() {
        super.pause()
        if (!holder.itemView.isAttachedToWindow) return

        holder.updatePlayIcon(false)
        // The choice question countdown is paused along with the video.
        holder.choiceQuestionView!!.countdownAnimator?.pause()
    }

    override fun prepared() {
        super.prepared()
        holder.updateSeekBar(max = holder.playerView!!.duration.toInt())

        val visibleToUser = component.isVisibleToUser
        val attached = holder.itemView.isAttachedToWindow
        val adapter = holder.adapter
        // A missing page listener counts as scroll state 0, which is treated as idle.
        val code = adapter.pageListener?.scrollState ?: 0
        val idle = code == 0

        adapter.logger.info("player prepared ${holder.video!!.brief}")
        adapter.logger.info("visibleToUser = $visibleToUser, isShowDrawerLayer = ${adapter.isDrawerOpened}, attached = $attached, idle = $idle")
        if (visibleToUser) {
            // If the page is not idle, for example while the user is still flinging, the player
            // stays prepared but does not start.
            if (!adapter.isDrawerOpened && attached && idle) {
                // update play state, play icon update
                holder.notifyStateChanged(max = holder.playerView!!.duration.toInt())
                //从记录的播放位置恢复播放
                if (holder.sequence > 0) {
                    holder.playerView!!.seekTo(holder.sequence)
                    holder.playerView!!.start2()
                    holder.sequence = 0
                    //选择题视图未显示时才开始播放
                } else if (holder.choiceQuestionView!!.visibility != View.VISIBLE) {
                    holder.playerView!!.start2()
                }
            }
        }
    }

    override fun progress(ratio: Float, position: Long, duration: Long) {
        super.progress(ratio, position, duration)
        if (!holder.itemView.isAttachedToWindow) return

        // Progress while the page is hidden pauses the video and skips all other updates.
        if (!component.isVisibleToUser) {
            holder.playerView!!.pauseVideo()
            return
        }

        // While the adapter has an autoplay pending, the seek bar and state are not updated from
        // progress.
        if (!holder.adapter.autoPlayPending) {
            holder.updateSeekBar(max = duration.toInt(), progress = position.toInt())
            holder.notifyStateChanged(
                max = duration.toInt(),
                progress = position.toInt()
            )
        }
        val v = holder.video!!

        //分享微信动画
        if ((position > 1000 * 35 || completed)) { //大于35秒开始提醒
            // Example: at 35001 ms, or after a completion, the animation starts. The null check
            // keeps it from restarting on every tick, and deleted or private videos never get it.
            if (!v.isDeleted && (holder.ivShareWechat!!.animation == null) && !v.isPrivateVideo) {
                holder.ivShareWechat!!.startAnimation(
                    AnimationUtils.loadAnimation(
                        holder.context,
                        R.anim.anim_square_wechat
                    )
                )
            }
        }

        // guide 视图显示
        //去除第三方广告
        if (!v.isDeleted && !v.isThirdAd
            && holder.adapter.offsetCount >= 3
            && position > 3000
        ) {
            // The like guide needs an offsetCount of at least 3 and more than 3000 ms of playback.
            val delegate = holder.adapter.guideDelegate
            // 点赞引导只显示一次
            if (!PreferenceStore.getValueOrDefault("is_show_like_guide", Boolean::class.java, false)) {
                val container = delegate.container
                // The guide is added only to an empty container.
                if (container != null && container.childCount == 0) {
                    // The preference is written before the view is added, so the guide shows at
                    // most once even when likeGuideView has no value.
                    PreferenceStore.putValue("is_show_like_guide", true)
                    val guideView = delegate.likeGuideView.value
                    if (guideView != null) {
                        container.addView(guideView)
                        if (guideView.visibility != View.VISIBLE) {
                            guideView.visibility = View.VISIBLE
                        }
                        if (!guideView.animationView.isAnimating) {
                            guideView.animationView.playAnimation()
                        }
                    }
                    // GuideDismissTask is posted 4000 ms later on the delegate's component; if
                    // that component is null, nothing is posted.
                    delegate.component?.postDelay(GuideDismissTask(container, delegate), 4000)
                }
            }
        }

        if (v.isQuestionVideo) {
            // A question video without a question object skips the rest of progress().
            val question = v.question ?: return
            if (question.isSimpleQuestion) {
                // popTime is in seconds and is capped at the duration, so a late pop time still
                // fires. Example: popTime 40 with duration 30000 gives 30000.
                val popTimestamp = duration.coerceAtMost(question.popTime * 1000L)
                if (popTimestamp <= position) {
                    //show discuss
                    val popDiscuss = holder.hintReady == false
                    // The panel is set up only while hintReady equals false; otherwise progress()
                    // returns here.
                    if (!popDiscuss) {
                        return
                    }
                    // The visibility check makes this setup run once per showing rather than on
                    // every tick.
                    if (holder.flDiscuss!!.visibility != View.VISIBLE) {
                        val title = question.problem
                        val buttonText = if (question.hasAnswer) {
                            question.answerButtonText
                        } else {
                            question.buttonText
                        }
                        holder.flDiscuss!!.component = component
                        holder.flDiscuss!!.payload = v
                        // A click opens the edit dialog. On submit, the user's vip flag is copied
                        // into the comment and an AnswerResultEvent is posted. A toast appears
                        // only when change is not positive, and the comment request is posted to
                        // run after the callback returns.
                        holder.flDiscuss!!.callback = ValueCallback<Any> {
                            VideoDiscussEditDialog(component, v) { event ->
                                val user = holder.adapter.accountApi.user
                                val comment = event.comment
                                comment.userInfo.isVip = if (user.isUserVip()) 1 else 0
                                EventBus.getDefault().post(AnswerResultEvent(event))
                                if (event.change <= 0) {
                                    holder.component.showToast("提交成功")
                                }
                                component.post {
                                    holder.adapter.listener?.onCommentRequested(v)
                                }
                            }.show()
                        }
                        holder.flDiscuss!!.pendingAction = PendingAction(this, v)
                        holder.flDiscuss!!.findViewById<TextView>(R.id.tvTitle).text = title
                        val confirmButton = holder.flDiscuss!!.findViewById<AnswerButton>(R.id.flConfirm)
                        val iconWidth = DensityUtils.dp2px(holder.flDiscuss!!.context, 17f)
                        val iconHeight = DensityUtils.dp2px(holder.flDiscuss!!.context, 16f)
                        val iconSpacing = DensityUtils.dp2px(holder.flDiscuss!!.context, 5f)
                        confirmButton.showSuffixIcon(R.drawable.icon_discuss, iconWidth, iconHeight, iconSpacing)
                        holder.flDiscuss!!.findViewById<AnswerButton>(R.id.flConfirm).setText(buttonText)
                        // With the pivot at the bottom edge, scaling grows from the bottom. Alpha
                        // starts at 0 before the 350 ms animator from 0 to 1 drives
                        // QuestionFadeUpdateListener and QuestionFadeListener on the panel.
                        holder.flDiscuss!!.pivotY = holder.flDiscuss!!.measuredHeight.toFloat()
                        holder.flDiscuss!!.alpha = 0f
                        holder.flDiscuss!!.scaleX = 1f
                        holder.flDiscuss!!.scaleY = 1f
                        ValueAnimator.ofFloat(0f, 1f)
                            .apply {
                                setDuration(350)
                                addUpdateListener(QuestionFadeUpdateListener(holder.flDiscuss!!))
                                addListener(QuestionFadeListener(holder.flDiscuss!!))
                                start()
                            }
                        if (v is MSquareVideo) {
                            PointEventHelper.trackQuestionExposure(component, v)
                        }
                        //显示答题的提示语 问答
                        holder.showQuestionTypeHint(false, v.answerCount)
                    }
                }

            } else if (question.isSingleQuestion) {
                // v.duration is in seconds and position is in milliseconds, so the question fires
                // in the last 200 ms. Example: duration 15 and position 14850 leave 150, which is
                // inside the window.
                val time = v.duration * 1000 - position
                if (!question.hasAnswer && v.duration > 0 && time > 0 && time < 200) {
                    if (holder.choiceQuestionView!!.visibility != View.VISIBLE) {
                        holder.choiceQuestionView!!.show(v)
                        // Playback stops and the seek bar is hidden while the question is shown.
                        holder.playerView!!.stop2()
                        holder.updateSeekBar(hide = true)
                        // After an answer, the share hint shows and shareHintHide is posted for 5
                        // s later. The question is marked answered, so it cannot show again. If
                        // the page is visible and the drawer is closed, the position is stored in
                        // sequence, which prepared() uses to seek, before playback restarts.
                        holder.choiceQuestionView!!.setOnAnswerResultListener {
                            //显示答题的提示语 选择
                            holder.showQuestionTypeHint(false, holder.video!!.answerCount)
                            // 显示可以分享到微信的提示语
                            holder.tvShareHint!!.visibility = View.VISIBLE
                            holder.tvShareHint!!.postDelayed(holder.shareHintHide, 5 * 1000)
                            holder.updateSeekBar(hide = false)
                            holder.notifyStateChanged(show = false)
                            question.hasAnswer = true
                            holder.bindComment(holder.video)
                            if (component.isVisibleToUser) {
                                if (!holder.adapter.isDrawerOpened) {
                                    if (!holder.playerView!!.isPlayingNow) {
                                        holder.sequence = position.toInt()
                                        holder.playerView!!.start2()
                                    }
                                    holder.updateSeekBar(hide = false)
                                }
                            }
                        }
                    }
                    // Inside the 200 ms window, progress() returns whether or not the question
                    // view was newly shown.
                    return
                }
            }
        }
    }

    override fun start() {
        super.start()
        // Resuming tracks the start the same way onStart() does.
        trackPlayStart()
    }
}
