/*
 * Binds one topic item of a vertical video feed: it plays the topic's video, shows the author, the
 * brief with link and tag spans, review status, collect, like, comment and share controls, the
 * make button, a follow animation and a row of child-template tabs. renderInfo is the main render
 * pass; onError can call it again after switching to the download URL. onActiveChanged can swap
 * item.topic for the adapter's chosen topic before re-rendering the tabs. onProgress sends its
 * enter-detail events only while tvDuration is empty, and onActiveChanged clears it for the next
 * activation. renderInfo sets completeAction, which is invoked on deactivation and on activity
 * exit.
 */
package com.selvinor.SelneLio.video.adapter.holder

import com.selvinor.SelneLio.model.SubjectTag
import com.prilanor.android.data.ValueCallback
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import butterknife.BindView

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.api.isCurrentUser
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.file.AppFileProvider
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.prilanor.android.player.ExoPlayerView
import com.prilanor.android.player.FitMode
import com.prilanor.android.player.MediaException
import com.prilanor.android.system.NetState
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.discover.widget.DoubleClickPraiseView
import com.selvinor.SelneLio.module.discover.widget.VideoHorizontalLoadingView
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper
import com.selvinor.SelneLio.module.template.widget.ExpandTextView
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.PlayEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import com.selvinor.SelneLio.video.adapter.VideoVerticalAdapter

import app.time.TimeFormatter
import app.comment.filter.LoadingAnimationRunnable
import app.comment.filter.PraiseAnimatorListener as PraiseAnimationListener
import app.vip.adreward.PayDialogHelper
import app.video.detail.binder.BinderSet
import app.video.detail.span.LinkTextFinder
import app.video.detail.span.LinkTextSpan
import app.video.detail.span.LinkTouchMethod
import app.video.detail.span.SubjectTagSpan
import app.video.detail.callback.DetailExpandListener
import app.video.detail.callback.DetailExpandStateListener
import app.video.detail.callback.ExpandCollapseClickListener
import app.video.detail.callback.SeekBarListener
import app.video.detail.callback.ShowTemplateHintTask
import app.video.detail.callback.SubjectTagCallback
import app.video.detail.callback.TimelineUriCallback
import app.video.detail.callback.TopicReplyClickListener
import com.prilanor.android.app.core.ActivityCallback
import app.draft.DraftStore as KeyValueStore
import com.prilanor.android.utils.ScreenUtils
import app.view.common.AppResources as AppRes
import app.gesture.ClickThrottle
import app.util.AppUtils
import com.prilanor.android.utils.ViewUtils
import java.util.Locale
import app.util.setCompoundDrawablesWithIcons

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList

import kotlin.jvm.internal.Ref

/**
 * Every member reads its data through the `topic` getter, which goes to item.topic on each call,
 * so a swap made in onActiveChanged is visible to all later calls.
 */
class TemplateDetailViewHolder(
    adapter: VideoVerticalAdapter, binderSet: BinderSet, view: View
) : BaseVideoViewHolder(adapter, binderSet, view) {
    @BindView(R.id.tvIntroduction) lateinit var tvIntroduction: ExpandTextView
    @BindView(R.id.tvAlbum) lateinit var tvAlbum: TextView
    @BindView(R.id.tvPurport) lateinit var tvPurport: TextView
    @BindView(R.id.tvCollect) lateinit var tvCollect: TextView
    @BindView(R.id.lavCollect) lateinit var lavCollect: LocalLottieAnimationView
    @BindView(R.id.llCollect) lateinit var llCollect: LinearLayout
    @BindView(R.id.tvLikesCount) lateinit var tvLikesCount: TextView
    @BindView(R.id.btnLike) lateinit var btnLike: LocalLottieAnimationView
    @BindView(R.id.btnAD) lateinit var btnAD: TextView
    @BindView(R.id.btnComment) lateinit var btnComment: TextView
    @BindView(R.id.tvShare) lateinit var tvShare: TextView
    @BindView(R.id.tvMake) lateinit var tvMake: TextView
    @BindView(R.id.btnMake) lateinit var btnMake: View
    @BindView(R.id.tvHintTplMake) lateinit var tvHintTplMake: TextView
    @BindView(R.id.ivDownload) lateinit var ivDownload: ImageView
    @BindView(R.id.space) lateinit var space: View
    @BindView(R.id.btnAdDetail) lateinit var btnAdDetail: ConstraintLayout
    @BindView(R.id.tvAdDetail) lateinit var tvAdDetail: TextView
    @BindView(R.id.ivPortrait) lateinit var ivPortrait: ImageView
    @BindView(R.id.tvName) lateinit var tvName: TextView
    @BindView(R.id.ivError) lateinit var ivError: ImageView
    @BindView(R.id.tvError) lateinit var tvError: TextView
    @BindView(R.id.tvProgress) lateinit var tvProgress: TextView
    @BindView(R.id.tvReviewStatus) lateinit var tvReviewStatus: TextView
    @BindView(R.id.imgReviewStatus) lateinit var imgReviewStatus: ImageView
    @BindView(R.id.flDoublePraise) lateinit var flDoublePraise: DoubleClickPraiseView
    @BindView(R.id.progressBar) lateinit var progressBar: ProgressBar
    @BindView(R.id.layoutError) lateinit var layoutError: ViewGroup
    @BindView(R.id.layoutTool) lateinit var layoutTool: ConstraintLayout
    @BindView(R.id.layoutDetail) lateinit var layoutDetail: ConstraintLayout
    @BindView(R.id.layoutBottom) lateinit var layoutBottom: LinearLayout
    @BindView(R.id.ivPlay) lateinit var ivPlay: ImageView
    @BindView(R.id.seekBarVideo) lateinit var seekBarVideo: SeekBar
    @BindView(R.id.loadingView) lateinit var loadingView: VideoHorizontalLoadingView
    @BindView(R.id.lavAttention) lateinit var lavAttention: LocalLottieAnimationView
    @BindView(R.id.tvDuration) lateinit var tvDuration: TextView
    @BindView(R.id.lavShare) lateinit var lavShare: LocalLottieAnimationView
    @BindView(R.id.hsvChildTemplate) lateinit var hsvChildTemplate: HorizontalScrollView
    @BindView(R.id.llChildTemplate) lateinit var llChildTemplate: LinearLayout
    @BindView(R.id.ivKind) lateinit var ivKind: ImageView
    @BindView(R.id.tvKind) lateinit var tvKind: TextView
    @BindView(R.id.kindDivider) lateinit var kindDivider: View
    @BindView(R.id.viewBgExpanded) lateinit var viewBgExpanded: View
    /**
     * The player is looked up here rather than bound with the other views, and the init block
     * configures it straight away.
     */
    @JvmField val player: ExoPlayerView = view.findViewById(R.id.player)

    /**
     * Sets up the player with a disk cache in the "videoCache" directory, looping, manual mode and
     * the built-in controller without fullscreen. It also wires the brief's expand and collapse
     * callbacks and registers an activity-exit hook.
     */
    init {
        player.setHandler(adapter.component.handler)
        player.setCacheEnable(true)
        player.cacheDir = AppFileProvider.get("videoCache")
        // PlayEventHelper.trackTplVideoPlayer in renderInfo receives the same playMonitor.value,
        // so the tracker and the player share one monitor.
        player.setMonitor(playMonitor.value)
        player.setManMode(true)
        player.setLoop(true)
        player.setEnableFullscreen(false)
        player.setEnableController(true)

        tvIntroduction.setOnExpandStateChangeListener(DetailExpandListener(this))
        tvIntroduction.setOnCopyExpandListener(
            DetailExpandStateListener(this)
        )
        viewBgExpanded.setOnClickListener(
            ExpandCollapseClickListener(
                this
            )
        )

        AppUtils.bindNoTouchListener(adapter.component, tvAlbum, btnLike, btnComment, llCollect, tvShare)
        lavAttention.addAnimatorListener(AttentionHideListener(false, lavAttention, this))
        // On activity exit, only the selected holder runs completeAction. The action is assigned
        // in renderInfo, so the holder must have rendered at least once before this runs.
        adapter.component.addCallback(
            object : ActivityCallback() {
                override fun onExit() {
                    if (selected) {
                        completeAction.invoke()
                    }
                }
            }
        )
    }

    /**
     * Recomputed on every access from item.topic, so local copies such as `val topic = topic`
     * freeze the value for the rest of a method.
     */
    val topic: MTopic
        get() = item.topic

    /**
     * Rebuilds every part of the holder from the current topic. Each section overwrites or hides
     * its own views, so calling it again for the same or a new topic is expected; onError does
     * exactly that.
     */
    override fun renderInfo() {
        index = position

        val topic = topic

        // A new completion action is created on each render and replaces the previous one. It is
        // invoked later from onActiveChanged and from the exit callback.
        completeAction = PlayEventHelper.trackTplVideoPlayer(topic, playMonitor.value)

        renderChildTemplates()

        seekBarVideo.setOnSeekBarChangeListener(SeekBarListener(this))
        setMakeEnabled(true)
        // The loading view stays up until the player reports a frame. This covers a holder reused
        // for a topic whose video has not decoded yet.
        setLoadingState(!this.player.hasVideoFrame())

        // 资料
        val portraitRequest = adapter.glide.buildRequest(ivPortrait, topic.userId?.avatar, R.drawable.ic_tpl_detail_portrait_def, R.drawable.ic_tpl_detail_portrait_def)
        portraitRequest.circleCrop()
        portraitRequest.submit()
        // Falls back to a localized "unknown" label when the author or the author's name is
        // missing.
        tvName.text = topic.userId?.name ?: context.getString(R.string.tpl_common_unknown)

        // 简介
        val links: MutableList<LinkTextFinder.LinkText> = ArrayList()
        for (i in topic.briefLink.indices) {
            val link = topic.briefLink[i]
            links.add(LinkTextFinder.LinkText(link.text, link.url))
        }

        val text = topic.brief
        val briefText = SpannableString(text)
        var content: CharSequence? = briefText

        // Deduplicates link texts so each distinct text is searched in the brief only once,
        // whatever the number of links that share it.
        val textSet = HashSet<String>()
        for (linkText in links) {
            textSet.add(linkText.text)
        }

        // Maps each link text to a queue of its occurrences in the brief. Each Point holds a start
        // in x and an end in y, and these become the span bounds below.
        val linkTextIndexMap = HashMap<String?, LinkedList<Point?>?>()
        for (linkText in textSet) {
            val pointList = LinkedList<Point>()
            LinkTextFinder.findLinkIndexes(text, linkText, 0, pointList)

            var indexList = linkTextIndexMap[linkText]
            if (indexList == null) {
                indexList = LinkedList()
            }
            indexList.addAll(pointList)
            linkTextIndexMap[linkText] = indexList
        }

        // Walks the links in their original order and gives each one the next unused occurrence of
        // its text. For example, with two links both titled "here" and a brief containing "here"
        // twice, the first link spans the first occurrence and the second link the second. A third
        // "here" link would find the queue empty and get no span.
        val list = LinkedList<LinkTextFinder.LinkText?>(links)
        // the spans share this holder, which ends up empty once all links are placed
        val currentLink = Ref.ObjectRef<LinkTextFinder.LinkText?>()
        val linkCallback = TimelineUriCallback(topic, this)
        currentLink.element = list.pollFirst()
        while (true) {
            val link = currentLink.element ?: break
            val indexes: LinkedList<Point?>? = linkTextIndexMap[link.text]
            // A link whose text never appears in the brief, or whose occurrences are already used,
            // is skipped silently.
            if (indexes != null && !indexes.isEmpty()) {
                val point: Point? = indexes.pollFirst()
                if (point != null) {
                    briefText.setSpan(
                        LinkTextSpan(currentLink as Ref.ObjectRef<LinkTextFinder.LinkText>, linkCallback as ValueCallback<LinkTextFinder.LinkText>, highlightColor, highlightColorTranslucent),
                        point.x,
                        point.y,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            currentLink.element = list.pollFirst()
        }

        // 话题标签
        if (topic.shortVideo != null) {
            // Subject tags are turned into spans that call back into this holder through
            // SubjectTagCallback, one span covering each tag name in full.
            val subjectTags = topic.shortVideo!!.subjectTags
            if (!subjectTags.isNullOrEmpty()) {
                val subjectTags1 = topic.shortVideo!!.subjectTags!!
                val callback = SubjectTagCallback(this)
                val builder = SpannableStringBuilder()
                for (tag in subjectTags1) {
                    val spannableString = SpannableString(tag.name.toString())
                    val length = spannableString.length
                    spannableString.setSpan(
                        SubjectTagSpan(callback as ValueCallback<SubjectTag>, tag, -275177),
                        0,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    builder.append(spannableString)
                }
                // Appending the brief to the tag builder puts all tags in front of the brief text,
                // in tag order.
                content = builder.append(content)
            }
        }

        // Guarantees a non-null CharSequence for the emptiness check and for comparison with the
        // view's current content.
        if (content == null) {
            content = ""
        }

        // Collapses the introduction first, so a reused holder never shows the previous topic's
        // expanded state, and hides the view entirely when there is no text.
        tvIntroduction.setExpanded(false)
        tvIntroduction.isVisible = content.isNotEmpty()
        // Content is re-set only when it differs from what the view already holds, which avoids
        // relaying out the same text on rebinding. One LinkTouchMethod instance is created lazily
        // and shared, so link and tag spans receive touches.
        if (tvIntroduction.expandContent != content) {
            if (LinkTouchMethod.getInstance() == null) {
                LinkTouchMethod.setInstance(LinkTouchMethod())
            }

            val method = LinkTouchMethod.getInstance()
            tvIntroduction.setContentWithMethod(content, method)
        }

        // 专辑
        if (topic.album != null && !topic.album.introduction.isNullOrEmpty()) {
            // The album label keeps its previous text when the introduction is empty, but
            // visibility is decided only by the album id.
            tvAlbum.text = topic.album.introduction
        }
        tvAlbum.isVisible = topic.album != null && !topic.album.id.isNullOrEmpty()

        if (topic.purport != null && !topic.purport.text.isNullOrEmpty()) {
            tvPurport.text = topic.purport.text
        }
        // Purport visibility depends on its URL, not its text, mirroring the album rule above.
        tvPurport.isVisible = topic.purport != null && !topic.purport.url.isNullOrEmpty()

        // 审核状态
        tvReviewStatus.isVisible = topic.isPending || topic.isRejected
        imgReviewStatus.isVisible = tvReviewStatus.isVisible
        SpanCombine(tvReviewStatus).also { combine ->
            if (topic.isPending) {
                imgReviewStatus.setImageResource(R.drawable.ic_temple_examine)
                combine.appendClickable(
                    AppRes.getString(R.string.tpl_detail_in_review)
                ) {}
            } else if (topic.isRejected) {
                imgReviewStatus.setImageResource(R.drawable.ic_temple_rejected)
                combine.appendClickable(
                    AppRes.getString(R.string.tpl_detail_rejected)
                ) {}
                // Rejected topics from mobile get an extra padded "forward edit" segment followed
                // by an arrow image. The segments are added with empty click handlers, and flush
                // applies them to tvReviewStatus.
                if (topic.isFromMobile) {
                    combine.appendClickable(
                        with(StringBuilder()) {
                            append(' ')
                            append(AppRes.getString(R.string.tpl_detail_forward_edit))
                            append(' ')
                        }.toString()
                    ) {}
                    combine.appendImage(R.drawable.ic_edit_temple_arrow)
                }
            }
            combine.flush()
        }

        // 收藏
        lavCollect.progress = if (topic.isCollect) 1f else 0f
        tvCollect.text =
            context.getString(if (topic.isCollect) R.string.tpl_detail_button_collected else R.string.tpl_detail_button_collect)

        updateLikeState(topic.isLiked, false)
        // Counts of zero or less show the plain label instead of a number (see formatCount).
        tvLikesCount.text = formatCount(topic.likesCount, context.getString(R.string.praise))
        btnComment.text = formatCount(topic.commentCount, context.getString(R.string.comment))
        // The comment button is hidden whenever the device's default language is English.
        btnComment.isVisible = !(Locale.getDefault().language == "en")
        ivPlay.visibility = View.GONE

        // 视频
        val videoUrl = if (adapter.isDownload) topic.downloadVideoUrl else topic.bestVideoUrl
        // The source is replaced only when the URL changed and the topic is not deleted, so
        // rebinding the same item does not restart playback.
        if (this.player.sourceUri != videoUrl && !topic.isDeletedStatus) {
            adapter.glide.loadWithUrl(this.player.ivCover, topic.previewUrl)

            val w = topic.width
            val h = topic.height
            // Portrait-ish videos fill the view by cropping, for example 720x1280 gives 0.5625,
            // which is at most 0.75 and so gets CenterCrop. Wider ones such as 1920x1080 (about
            // 1.78) keep their whole frame with FitCenter, after the player is told their size.
            if (w.toFloat() / h <= 0.75f) {
                this.player.setFitMode(FitMode.CenterCrop)
            } else {
                this.player.setVideoSize(w, h)
                this.player.setFitMode(FitMode.FitCenter)
            }

            this.player.setDataSource(videoUrl)
            this.player.replay()
        }

        // A private video is blocked only for viewers other than its owner.
        val isPrivateVideo =
            topic.shortVideo?.isPrivateVideo() == true && !topic.userId.isCurrentUser()
        layoutError.isVisible = topic.isDeletedStatus || isPrivateVideo
        layoutTool.isVisible = !layoutError.isVisible
        layoutBottom.isVisible = !layoutError.isVisible
        // In the error state the player is reset, and the make button shows the default label at
        // half opacity and disabled.
        if (layoutError.isVisible) {
            ivError.setImageResource(if (isPrivateVideo) R.mipmap.video_icon_lock else R.mipmap.video_icon_empty)
            tvError.text = topic.deleteText

            this.player.reset2()
            setMakeState(false, R.string.made)
            setMakeEnabled(false)
        }

        // 是否内部广告
        if (topic.isInternalAd) {
            renderAd(topic)
        } else {
            btnAdDetail.visibility = View.GONE
            btnMake.visibility = View.VISIBLE

            // Order matters here: logged-out users always see the plain label. After that come
            // shot props, VIP make themes, goods make themes, topics without a topicId, and then
            // the default.
            if (!adapter.accountApi.isLogin) {
                setMakeState(isAd = false, actStringRes = R.string.made)
            } else if (topic.isShotProp) {
                // Non-VIP users on a VIP prop see the server's buy-member text, or a localized VIP
                // label when that text is empty.
                if (!adapter.accountApi.isVip && topic.isVipTheme) {
                    //会员道具
                    setMakeButton(
                        false, if (!topic.buyMemberButton.isNullOrEmpty())
                            topic.buyMemberButton
                        else
                            context.getString(R.string.tpl_detail_make_btn_vip),
                        false
                    )

                } else if (!adapter.accountApi.isVip && topic.coinPrice > 0 && !topic.isAlreadyUnlock) {
                    // isAdReward is compared as the string "1". A user who already watched the
                    // reward ad for this topic gets the plain label instead of the unlock price.
                    if ("1" == topic.isAdReward && adapter.tplRewardAdApi.hasWatchedRewardAd(topic)) {
                        // 完成了普通激励广告
                        setMakeState(isAd = false, actStringRes = R.string.made)
                    } else {
                        // 可以播放普通激励广告
                        setMakeButton(
                            "1" == topic.isAdReward, if (!topic.buyButton.isNullOrEmpty()) {
                                topic.buyButton
                            } else {
                                java.lang.String.format(
                                    context.getString(R.string.tpl_detail_make_btn_coin_unlock),
                                    topic.coinPrice
                                )
                            }, false
                        )
                    }
                } else {
                    setMakeState(isAd = false, actStringRes = R.string.made)
                }
            } else if (topic.isMakeTopic && topic.isVipTheme) {
                //是否可预支付使用
                val isPrePayOptional = PayDialogHelper.isPrePayOptional(topic)
                if (isPrePayOptional) {
                    setMakeButton(false, context.getString(R.string.made), false)
                } else {
                    val isVip: Boolean = adapter.accountApi.isVip
                    val noVip = context.getString(
                        R.string.tpl_detail_make_btn_vip
                    )
                    if (!isVip) {
                        setMakeButton(
                            false,
                            if (!topic.buyMemberButton.isNullOrEmpty()) {
                                topic.buyMemberButton
                            } else {
                                noVip
                            },
                            false
                        )
                    } else {
                        setMakeButton(false, context.getString(R.string.made), false)
                    }
                }
            } else if (topic.isMakeTopic && topic.isGoodsTheme) {
                //我做同款
                //是否可预支付使用
                val isPrePayOptional = PayDialogHelper.isPrePayOptional(
                    topic
                )
                //是否已购买商品或有未完成的订单
                val hasPurchase =
                    topic.goods != null && ((!topic.goods.id.isEmpty() && !topic.goods.orderNo.isEmpty())
                            || topic.goods.isHaveUnfinishedOrder == "1")
                //是否播放过普通激励广告
                val hasWatchedRewardAd =
                    topic.isTplRewardAd && adapter.tplRewardAdApi.hasWatchedRewardAd(
                        topic
                    )
                //是否模板单独购买
                val isAlreadyUnlock = topic.isAlreadyUnlock

                // Any one of pre-payment, an existing purchase or unfinished order, a watched
                // reward ad, or a separate unlock makes the goods theme usable, so only the plain
                // label is shown.
                if (isPrePayOptional || hasPurchase || hasWatchedRewardAd || isAlreadyUnlock) {
                    setMakeState(isAd = false, actStringRes = R.string.made)
                } else {
                    if (adapter.accountApi.isVip) {
                        // vip
                        if (topic.vipPrice > 0) {
                            setMakeButton(
                                false,
                                if (!topic.buyButton.isNullOrEmpty()) {
                                    topic.buyButton
                                } else {
                                    java.lang.String.format(
                                        context.getString(R.string.tpl_detail_make_btn_price),
                                        topic.vipPrice
                                    )
                                },
                                false
                            )
                        } else {
                            setMakeButton(
                                false,
                                context.getString(R.string.made),
                                false
                            )
                        }
                    } else {
                        // 商品 普通用户
                        setMakeButton(
                            topic.isTplRewardAd, if (!topic.buyButton.isNullOrEmpty()) {
                                topic.buyButton
                            } else {
                                java.lang.String.format(
                                    context.getString(R.string.tpl_detail_make_btn_price),
                                    topic.coinPrice
                                )
                            }, false
                        )
                    }
                }
            } else if (topic.topicId.isNullOrEmpty()) {
                // Without a topicId, a topic with an in-time origin and no props id gets the
                // in-time label; all others get the plain label.
                if (topic.propsId.isNullOrEmpty() && topic.inTimeOriginId.isNotEmpty()) {
                    // 即刻
                    setMakeState(isAd = false, actStringRes = R.string.tpl_intime)
                } else {
                    setMakeState(isAd = false, actStringRes = R.string.made)
                }
            } else {
                setMakeState(isAd = false, actStringRes = R.string.made)
            }
        }

        // 关注按钮
        val showConcerned =
            !topic.isThirdAd && (!adapter.accountApi.isLogin || (topic.userId != null && !topic.userId.concerned && adapter.accountApi.user.id != topic.userId.id))
        // Work is done only when visibility actually flips. A running animation is cancelled, the
        // locale's animation is loaded and rewound to its first frame, and only then is the view
        // shown.
        if (lavAttention.isVisible != showConcerned) {
            if (lavAttention.isShown) {
                if (lavAttention.isAnimating) {
                    lavAttention.cancelAnimation()
                }
            }
            val resId =
                if ((Locale.getDefault().language == "en")) "lottie/anim_attention_en.json" else "lottie/anim_attention.json"
            lavAttention.setAnimation(resId)
            lavAttention.progress = 0f

            lavAttention.isVisible = showConcerned
            // The English animation gets a fixed 64x23 dp size; other locales keep the layout's
            // size.
            if ((Locale.getDefault().language == "en")) {
                val params = lavAttention.layoutParams

                params.width = ScreenUtils.dp2px(context, 64f)
                params.height = ScreenUtils.dp2px(context, 23f)
                lavAttention.layoutParams = params
            }
        }

        // 种类标签
        var renderKind = topic.firstKind != null

        ivKind.isVisible = renderKind
        tvKind.isVisible = renderKind
        kindDivider.isVisible = renderKind

        // 种类内容
        topic.firstKind?.let { kind ->
            adapter.glide.buildRequest(ivKind, kind.icon, 0, 0)
            tvKind.text = kind.text
        }

        // 分享
        val needEarnIcon =
            topic.userId.isCurrentUser() && topic.isTopic
        tvShare.setCompoundDrawablesWithIcons(
            top = if (needEarnIcon) R.mipmap.ic_tpl_detail_more else R.mipmap.ic_tpl_detail_share
        )
        tvShare.text = AppRes.getString(if (needEarnIcon) R.string.more else R.string.share)
    }

    /**
     * Full-opacity highlight for brief link spans; the translucent variant below has the same
     * colour with a partial alpha channel.
     */
    @JvmField
    val highlightColor = Color.parseColor("#FFD03E")
    @JvmField
    val highlightColorTranslucent = Color.parseColor("#80FFD03E")

    /**
     * Counts retries in onError and is reset to zero on each selection change.
     */
    @JvmField
    var retryCount = 0

    @AutoWired @Transient @JvmField var accountAPI: AccountAPI = AccountService

    @AutoWired @Transient @JvmField var loginAPI: LoginAPI = LoginService

    override fun getPlayerView(): ExoPlayerView {
        return player
    }

    /**
     * Network warnings are not shown; playback resumes at once.
     */
    override fun onNetworkAlert(state: NetState?, resume: Runnable?) {
        resume?.run()
    }

    /**
     * A single tap toggles playback, or restarts it when no frame has been shown yet. A multi-tap
     * leaves playback alone and, after network, privacy and login checks, spawns a heart and may
     * like the topic.
     */
    override fun onClick(event: MotionEvent, multi: Boolean, focus: Boolean) {
        if (!multi && !focus) {
            if (player.hasVideoFrame()) {
                player.toggle()
            } else {
                player.replay()
            }
        }

        val topic = topic
        if (multi) {
            if (!checkNetwork(null)) {
                return
            }
            PrivacyHelper.showPrivacyDialogIfNeed(
                component, {
                    if (checkLoggedIn(
                            null
                        )
                    ) {
                        val x = event.x
                        val y = event.y
                        val heart = LocalLottieAnimationView(flDoublePraise.context, null)
                        heart.layoutParams =
                            ViewGroup.LayoutParams(flDoublePraise.heartWidth, flDoublePraise.heartHeight)
                        heart.setAnimation("lottie/anim_video_detail_double_click_like.json")
                        // pick a random angle that differs from the previous heart
                        var angle = 0
                        while (flDoublePraise.lastPraiseX == angle) {
                            angle = flDoublePraise.floatOffsets[(Math.random() * flDoublePraise.floatOffsets.size).toInt()]
                        }
                        flDoublePraise.lastPraiseX = angle
                        heart.rotation = angle.toFloat()
                        // Centres the heart horizontally on the touch point, with its bottom edge
                        // at the touch point.
                        heart.x = x - flDoublePraise.heartWidth / 2f
                        heart.y = y - flDoublePraise.heartHeight
                        flDoublePraise.addView(heart)
                        heart.playAnimation()
                        heart.addAnimatorListener(PraiseAnimationListener(false, heart, flDoublePraise, heart))
                        // The like is triggered only if the topic is not liked yet and the global
                        // click throttle allows it. It goes through btnLike.performClick, so the
                        // like button's own click handling applies, and runIfAllowed can still
                        // block it.
                        if (!topic.isLiked && ClickThrottle.checkGlobalInterval()) {
                            runIfAllowed(function = {
                                if (!topic.isLiked) {
                                    btnLike.performClick()
                                }
                            })
                        }
                    }
                }
            )

        }
    }

    /**
     * On error code 1, up to three retries are made (retryCount goes 0 to 3). Each one switches
     * the adapter to download URLs, resets the player and re-renders, and renderInfo then loads
     * the new source because the URL differs.
     */
    override fun onError(exception: MediaException?) {
        if (exception != null && exception.errorCode == 1 && retryCount++ < 3) {
            adapter.isDownload = true
            player.reset2()
            renderInfo()
        }
    }

    /**
     * The seek and progress bars update on every tick; the rest runs once per activation.
     */
    override fun onProgress(progress: Float, current: Long, duration: Long) {
        updateProgress(current.toInt(), duration)

        // An empty duration label marks the first progress tick since activation. Once it is
        // filled, the enter-detail tracking below does not repeat until onActiveChanged clears it.
        if (tvDuration.text.isEmpty()) {
            if (duration >= 0) {
                // For example, 125000 ms gives minutes 2 and seconds 5, formatted as "02" and
                // "05". Values of ten or more are not padded.
                val minutes = duration / (60 * 1000L)
                val seconds = (duration - minutes * 60 * 1000L) / 1000L
                tvDuration.text = java.lang.String.format(
                    context.getString(R.string.tpl_detail_video_duration_format),
                    if (minutes < 10) "0$minutes" else minutes.toString(),
                    if (seconds < 10) "0$seconds" else seconds.toString()
                )

                val topic = topic
                val durationSeconds = duration / 1000
                val currentPosition = position
                // Internal ads post an enter-banner event with their id and name instead of the
                // template detail event.
                if (topic.isInternalAd) {
                    val map = mapOf("banner_id" to topic.id, "banner_name" to topic.name)
                    ContentEventHelper.statisticsAPI.postSensorData(
                        EventCollector.collect(SensorEntity.EnterBannerDetail::class.java, map)
                    )
                } else {
                    // Makes sure the EnterVideoDetail flow exists, seeding it with the OTHER
                    // entrance when nothing registered it earlier.
                    if (!EventCollector.isRegistered(SensorEntity.EnterVideoDetail::class.java)) {
                        val otherEntrance = TplDetailEntrance.OTHER
                        val map = mapOf(
                            "templatedetail_entrance" to otherEntrance.value,
                            "content_scene" to otherEntrance.value
                        )
                        EventCollector.enable(true, SensorEntity.EnterVideoDetail::class.java)
                        EventCollector.collect(SensorEntity.EnterVideoDetail::class.java, map)
                    }
                    val entrance: TplDetailEntrance
                    // isTracking is consumed here. If the tracked topic differs from this one, the
                    // user came from a recommendation on another detail, so the entering
                    // template's id and name are recorded and the entrance becomes
                    // DETAIL_RECOMMEND.
                    if (ContentEventHelper.isTracking) {
                        ContentEventHelper.isTracking = false
                        if (ContentEventHelper.currentTopic?.id != topic.id) {
                            EventCollector.collect(
                                SensorEntity.EnterVideoDetail::class.java,
                                mapOf(
                                    "entrance_template_id" to ContentEventHelper.currentTopic?.id,
                                    "entrance_template_name" to ContentEventHelper.currentTopic?.name
                                )
                            )
                            entrance = TplDetailEntrance.DETAIL_RECOMMEND
                        } else {
                            entrance = ContentEventHelper.detailEntrance
                        }
                    } else {
                        // When not tracking, this topic is remembered as current only if it has
                        // similar topics, so later recommendations can be attributed to it.
                        ContentEventHelper.currentTopic =
                            if (topic.similarTopics.isNullOrEmpty()) null else topic
                        entrance = ContentEventHelper.detailEntrance
                    }
                    EventCollector.collect(
                        SensorEntity.EnterVideoDetail::class.java,
                        mapOf("templatedetail_entrance" to entrance.value)
                    )
                    // Builds the final event from the template map at this position plus the
                    // duration in seconds, and adds the use condition only for make topics.
                    val map = ContentEventHelper.buildTemplateMap(null, topic, currentPosition)
                    map["template_duration"] = durationSeconds
                    if (topic.isMakeTopic) {
                        map["template_use_condition"] = ContentEventHelper.getTemplateUseCondition(topic)
                    }
                    ContentEventHelper.statisticsAPI.postSensorData(
                        EventCollector.collect(SensorEntity.EnterVideoDetail::class.java, map)
                    )
                }
                // Stores the collected flow on the adapter.
                adapter.enterDetailEvent = EventCollector.getFlow(SensorEntity.EnterVideoDetail::class.java)
            }
        }
    }

    /**
     * Syncs both bars' maximum to the player's duration whenever it changes. Each call for a short
     * video also posts a "timeline_play" server event, whatever isNowPlaying is.
     */
    override fun onPlayingChanged(isNowPlaying: Boolean) {
        val d = player.duration.toInt()
        if (d != seekBarVideo.max) {
            progressBar.max = d
            seekBarVideo.max = d
        }

        val topic = topic
        if (topic.isShortVideo) {
            adapter.statisticsApi
                .postServer(context, "timeline_play", topic.id)
        }
    }

    override fun onPlayStateChanged(playable: Boolean) {
        // Visibility is read from player.isPlayable() rather than the passed flag.
        ivPlay.visibility = if (player.isPlayable()) View.VISIBLE else View.GONE
        setLoadingState(!player.hasVideoFrame())
    }

    /**
     * Starts playback only if the hosting component is visible to the user; otherwise it stays
     * stopped.
     */
    override fun onPrepared() {
        if (component.isVisibleToUser) {
            player.start2()
        } else {
            player.stop2()
        }
    }

    /**
     * Window focus changes affect only the selected holder, pausing or resuming its player.
     */
    override fun onFocusChanged(hasWindowFocus: Boolean) {
        if (!selected) {
            return
        }
        if (hasWindowFocus) {
            player.start2()
        } else {
            player.stop2()
        }
    }

    /**
     * Pauses the player when isActive is true. If the adapter has a chosen topic for this
     * position, it replaces item.topic and marks the single matching similar topic as selected
     * before re-rendering the tabs.
     */
    override fun onActiveChanged(isActive: Boolean) {
        if (isActive) {
            getPlayerView()?.pauseVideo()
        }

        val chooseTopic = adapter.getTopic2(position)
        if (chooseTopic != null) {
            //赋新的值给当前的topic
            val child = chooseTopic.similarTopics
            val item = item
            item.topic = chooseTopic
            // Clears every selection first, so at most one tab ends up selected, and none if no
            // similar topic matches topicId.
            for (s in child) {
                s.selected = false
            }
            for (s in child) {
                if (s.id == chooseTopic.topicId) {
                    s.selected = true
                    break
                }
            }
            renderChildTemplates()
        }


        if (isActive) {
            tvIntroduction.setExpanded(false)
            // Clearing the duration label re-arms the one-time tracking in onProgress.
            tvDuration.text = ""

            showMakeHint(false)
            hideShareAnimation()

            if (topic.isInternalAd) {
                ContentEventHelper.trackQuitBannerDetail(false)
            } else {
                // Reports the player's position in whole seconds when leaving a template detail.
                ContentEventHelper.trackQuitVideoDetail(
                    player.currentPosition / 1000
                )
            }

            completeAction.invoke()
        }
    }

    /**
     * On selection, playback starts and the make hint may be scheduled. Tabs are re-rendered and
     * the retry budget is reset on every change.
     */
    override fun onSelectionChanged(isSelected: Boolean) {
        if (isSelected) {
            val player = getPlayerView()

            player?.start2()
        }
        renderChildTemplates()
        retryCount = 0

        if (!isSelected) {
            return
        }
        val theTopic = topic
        if (!theTopic.isTplRewardAd
            || !theTopic.isThirdAd || !theTopic.isInternalAd
        ) {
            showMakeHint(true)
        }
    }

    /**
     * Runs the action unless the topic is a template that has not passed review, which shows a
     * toast only when focus is true, or the topic is deleted, which silently skips it.
     */
    fun runIfAllowed(focus: Boolean = true, function: () -> Unit) {
        val topic = topic
        if (topic.isTopic && !topic.isPassedStatus && focus) {
            showToastRes(R.string.tpl_detail_template_not_allow_operate)
            return
        }
        if (topic.isDeletedStatus) {
            return
        }
        function.invoke()
    }

    /**
     * Reconciles the tab row with the chosen topic's similar topics by inflating or removing item
     * views at the end. It then rebinds each view's title, selection and click listener by index.
     * Nothing happens when the adapter has no topic for this position.
     */
    fun renderChildTemplates() {
        val chosen = adapter.getTopic2(position) ?: return

        val child = chosen.similarTopics
        val size = child.size
        val childCount = llChildTemplate.childCount
        if (size > childCount) {
            for (n in 0 until size - childCount) {
                // Inflating with attachToRoot true appends each new view to the end of the row,
                // keeping indexes aligned with the similar topics list.
                LayoutInflater.from(llChildTemplate.context)
                    .inflate(R.layout.item_child_template, llChildTemplate, true)
            }
        } else {
            for (n in 0 until childCount - size) {
                llChildTemplate.removeViewAt(llChildTemplate.childCount - 1)
            }
        }
        if (child.isNotEmpty()) {
            var i = 0
            while (i < size) {
                val s = child[i]
                val childTextView =
                    llChildTemplate.getChildAt(i)
                        .findViewById<TextView>(R.id.tvTitle)
                childTextView.text = s.text
                childTextView.isSelected = s.selected
                childTextView.setOnClickListener(TopicReplyClickListener(this, s, chosen))
                i++
            }
        }
        hsvChildTemplate.isVisible = child.isNotEmpty()
    }

    /**
     * For example, 0 likes shows the "praise" label; positive counts are formatted by ViewUtils.
     */
    fun formatCount(count: Long, default: String): String {
        return if (count > 0) ViewUtils.formatNumber(count) else default
    }

    /**
     * While true, updateProgress leaves both bars alone.
     */
    @JvmField
    var isSeeking = false

    lateinit var completeAction: () -> Unit

    @JvmField
    var isLoaded = false

    /**
     * When shown, this restores the overlays, optionally seeks to resume and starts playback if it
     * is not running. When hidden, it only moves the bars to resume, passing -1 as the duration so
     * their maximum is kept.
     */
    fun setPlaying(isVisible: Boolean, resume: Int?) {
        if (isVisible) {
            setContentVisible(true)
            resume?.let { player.seekTo(resume) }
            if (!player.isPlayingNow()) {
                player.start2()
            }
        } else {
            setContentVisible(false)
            resume?.let { updateProgress(resume, -1L) }
        }
    }

    /**
     * Shows or hides the overlay views together. The tabs stay gone when there are no similar
     * topics, and album, purport, hint and review views still follow their own topic conditions.
     */
    fun setContentVisible(isVisible: Boolean) {
        progressBar.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        layoutTool.isVisible = isVisible
        layoutDetail.isVisible = isVisible
        layoutBottom.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        layoutBottom.isClickable = isVisible
        hsvChildTemplate.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        val chosen = adapter.getTopic2(position)
        if (chosen == null || chosen.similarTopics.isEmpty()) {
            hsvChildTemplate.visibility = View.GONE
        }
        tvAlbum.isVisible = topic.album?.id.isNullOrEmpty().not() && isVisible
        tvPurport.isVisible = topic.purport?.url.isNullOrEmpty().not() && isVisible
        tvHintTplMake.isVisible =
            !(!topic.isTplRewardAd || !topic.isThirdAd || !topic.isInternalAd) && isVisible
        tvReviewStatus.isVisible =
            (topic.isPending || topic.isRejected) && isVisible
        imgReviewStatus.isVisible = tvReviewStatus.isVisible
    }

    /**
     * The ad button and its spacer appear only with the ad option. In that case the make text is
     * cut to 8 characters by a length filter, which must be installed before the text is set to
     * take effect. Without the ad option the limit is lifted.
     */
    fun setMakeButton(showInterAd: Boolean, text: String, enabled: Boolean) {
        val alreadyInAd = showInterAd
        val topic = topic
        btnAD.isVisible = alreadyInAd
        space.isVisible = alreadyInAd

        if (!showInterAd) {
            tvMake.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(Int.MAX_VALUE))) //取消限制
        } else {
            btnAD.text = if (topic.adUnlockButton.isNullOrEmpty()) {
                context.getString(R.string.tpl_detail_watch_ad_for_free)
            } else {
                topic.adUnlockButton
            }
            tvMake.setFilters(
                arrayOf<InputFilter>(
                    InputFilter.LengthFilter(
                        8
                    )
                )
            )
        }
        tvMake.text = text
        // `enabled` only toggles the download icon; clickability of the button is set by
        // setMakeEnabled.
        ivDownload.isVisible = enabled
    }

    fun setMakeState(
        isAd: Boolean, actStringRes: Int, enabled: Boolean = false
    ) {
        setMakeButton(isAd, context.getString(actStringRes), enabled)
    }

    /**
     * Swaps the thin progress bar for the loading view. Visibility checks keep the loading
     * animation from being posted again while it is already showing.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visibility = View.INVISIBLE
            if (loadingView.visibility != View.VISIBLE) {
                loadingView.visibility = View.VISIBLE
                loadingView.setBackgroundColor(Color.TRANSPARENT)
                loadingView.post(LoadingAnimationRunnable(loadingView))
            }
        } else {
            progressBar.visibility = View.VISIBLE
            if (loadingView.visibility == View.VISIBLE) {
                loadingView.clearAnimation()
                loadingView.visibility = View.GONE
            }
        }
    }

    fun setMakeEnabled(enabled: Boolean) {
        btnMake.isEnabled = enabled
        // A disabled make button is drawn at half opacity.
        btnMake.alpha = if (enabled) 1f else .5f
    }

    /**
     * Always refreshes the loading state; a null current skips the bar update. Maximums only grow
     * via coerceAtLeast, so a -1 duration from setPlaying leaves them unchanged.
     */
    fun updateProgress(current: Int?, duration: Long) {
        setLoadingState(!player.hasVideoFrame())
        if (current == null) return
        if (!isSeeking) {
            val max = duration.toInt()
            progressBar.max = max.coerceAtLeast(progressBar.max)
            progressBar.progress = current
            seekBarVideo.max = max.coerceAtLeast(seekBarVideo.max)
            seekBarVideo.progress = current
        }
    }

    fun updateLikeState(isLiked: Boolean, withAnim: Boolean) {
        val topic = topic
        if (isLiked) {
            // Rewinds before playing so the like animation always runs from its first frame;
            // without animation it jumps straight to the end frame.
            btnLike.progress = 0f
            if (withAnim) {
                btnLike.playAnimation()
            } else {
                btnLike.progress = 1f
            }
        } else {
            btnLike.cancelAnimation()
            btnLike.progress = 0f
        }
        tvLikesCount.text = formatCount(topic.likesCount, context.getString(R.string.praise))
    }

    /**
     * Hiding is immediate. Showing is skipped if the hint flag in the key-value store is already
     * set; otherwise the hint task is posted with a 300 ms delay while the component is visible.
     */
    fun showMakeHint(isHint: Boolean) {
        if (!isHint) {
            tvHintTplMake.visibility = View.GONE
            return
        }
        val hasReaded = KeyValueStore.get(
            "is_show_template_make_hint",
            Boolean::class.java, false
        )
        if (hasReaded) return

        adapter.component.postVisibleDelay(ShowTemplateHintTask(this), 300)
    }

    fun hideShareAnimation() {
        if (lavShare.isVisible) {
            lavShare.isVisible = false
            lavShare.cancelAnimation()
        }
    }

    @JvmField
    var visibleRect = Rect()

    /**
     * True when the topic's link starts, case-insensitively, with either of the two fixed checkout
     * or renew prefixes.
     */
    fun isPurchaseLink(): Boolean {
        val topic = topic
        return !topic.linkUrl.isNullOrEmpty() && (topic.linkUrl.startsWith(
            "selnelio://selnelio.cc/action/checkout",
            ignoreCase = true
        ) || topic.linkUrl.startsWith(
            "selnelio://selnelio.cc/goods/vip/renew",
            ignoreCase = true
        ))
    }

    /**
     * Only for internal ads, this shows the detail button when there is a link, or keeps its space
     * as invisible when there is none, and hides every make-related view. A purchase link shows
     * the paid or buy quote when it is non-empty; otherwise the server's detail text or a default
     * is shown.
     */
    fun renderAd(topic: MTopic) {
        if (!topic.isInternalAd) {
            return
        }
        btnAdDetail.tag = false
        if (topic.linkUrl.isNullOrEmpty()) {
            btnAdDetail.visibility = View.INVISIBLE
        } else {
            btnAdDetail.visibility = View.VISIBLE
            val paidPrice = if (topic.isAdGoodsPaid) {
                topic.paidQuote
            } else {
                topic.buyQuote
            }
            val detailButtonText = if (!topic.detailButton.isNullOrEmpty()) {
                topic.detailButton
            } else {
                context.getString(R.string.tpl_ad_to_detail)
            }
            tvAdDetail.text =
                if (isPurchaseLink() && paidPrice.isNotEmpty()) paidPrice else detailButtonText
        }
        btnMake.visibility = View.GONE
        space.visibility = View.GONE
        btnAD.visibility = View.GONE

    }

    companion object {
        @JvmStatic
        fun updateProgressText(holder: TemplateDetailViewHolder) {
            val seconds = holder.seekBarVideo.progress / 1000
            if (holder.tvProgress.tag != null && seconds == holder.tvProgress.tag as Int) {
                return
            }
            holder.tvProgress.tag = seconds
            val total = holder.seekBarVideo.max / 1000
            val text = TimeFormatter.formatMinutes(seconds) + "/" + TimeFormatter.formatMinutes(total)
            // The text is split at the slash, so elapsed time and total time get separate colour
            // spans.
            val index = text.indexOf("/")
            val spannable = SpannableString(text)
            spannable.setSpan(ForegroundColorSpan(-1), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                ForegroundColorSpan(-1711276033),
                index,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.tvProgress.text = spannable
        }
    }
}
