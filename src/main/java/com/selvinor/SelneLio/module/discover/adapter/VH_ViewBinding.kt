/*
 * Connects a video detail item's layout to its view holder. The constructor looks up each required
 * view by id in the source view, casts it to the widget type the holder field expects, and stores
 * it on the target; for clickable views it also installs a listener object built from this binding
 * and the holder. ButterKnife's Utils throws on the first id that is missing or of the wrong type,
 * so the layout must contain every id listed here. unbind does nothing, so fields and listeners
 * stay set after it is called.
 */
package com.selvinor.SelneLio.module.discover.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.Unbinder

import com.prilanor.android.glide.lottie.LocalLottieAnimationView
import com.prilanor.android.player.ExoPlayerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.discover.widget.DoubleClickPraiseView
import com.selvinor.SelneLio.module.discover.widget.PointsView
import com.selvinor.SelneLio.module.discover.widget.VideoDiscussQuestionView
import com.selvinor.SelneLio.module.discover.widget.VideoHorizontalLoadingView
import com.selvinor.SelneLio.module.discover.widget.question.ChoiceQuestionView

import butterknife.internal.Utils

/**
 * Binds the views and click handlers of [VideoDetailVerticalAdapter.VH].
 * The class name is looked up by ButterKnife and must stay as it is.
 */
class `VideoDetailVerticalAdapter$VH_ViewBinding` @UiThread constructor(target: VideoDetailVerticalAdapter.VH, source: View): Unbinder {
  init {
    // One local is reused for every clickable id, so each listener is attached to the view found
    // just before it, right after its field is stored.
    var view: View
    // The description text names the holder field and appears in the exception message when the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.player_view, "field 'playerView'")
    target.playerView = Utils.castView(view, R.id.player_view, "field 'playerView'", ExoPlayerView::class.java)
    view = Utils.findRequiredView(source, R.id.fl_discuss, "field 'flDiscuss'")
    target.flDiscuss = Utils.castView(view, R.id.fl_discuss, "field 'flDiscuss'", VideoDiscussQuestionView::class.java)
    // For clickable views the lookup text names both the field and the handler method, while
    // castView gets only the field text, so a type error names just the field.
    view = Utils.findRequiredView(source, R.id.tv_make, "field 'tvMake' and method 'make'")
    target.tvMake = Utils.castView(view, R.id.tv_make, "field 'tvMake'", TextView::class.java)
    // The listener goes on the uncast view; the cast above only checks the type, so this is the
    // same widget object stored in tvMake.
    view.setOnClickListener(CollectClickListener(this, target))

    view = Utils.findRequiredView(source, R.id.iv_right_bottom_make, "field 'ivRightBottomMake' and method 'rightMake'")
    target.ivRightBottomMake = Utils.castView(view, R.id.iv_right_bottom_make, "field 'ivRightBottomMake'", ImageView::class.java)
    view.setOnClickListener(RightMakeClickListener(this, target))
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'showMoreDialog'")
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView::class.java)
    view.setOnClickListener(ShowMoreClickListener(this, target))
    // The text and icon for sharing both name shareWeChat but receive two separate listener
    // classes, one per view.
    view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'tvShareWechat' and method 'shareWeChat'")
    target.tvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView::class.java)
    view.setOnClickListener(ShareWeChatButtonClickListener(this, target))
    view = Utils.findRequiredView(source, R.id.iv_share_wechat, "field 'ivShareWechat' and method 'shareWeChat'")
    target.ivShareWechat = Utils.castView(view, R.id.iv_share_wechat, "field 'ivShareWechat'", ImageView::class.java)
    view.setOnClickListener(ShareWeChatItemClickListener(this, target))

    // Views without a click handler are looked up and cast in a single expression, since no
    // listener needs the intermediate view.
    target.tvShareHint = Utils.castView(Utils.findRequiredView(source, R.id.tv_share_hint, "field 'tvShareHint'"), R.id.tv_share_hint, "field 'tvShareHint'", TextView::class.java)
    // tv_praise, iv_praise and iv_cancel_praise all name the praise method, each wired to its own
    // listener class.
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'praise'")
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView::class.java)
    view.setOnClickListener(PraiseClickListener2(this, target))
    view = Utils.findRequiredView(source, R.id.sfl_ad_detail, "field 'sflAdDetail' and method 'goAdDetail'")
    target.sflAdDetail = Utils.castView(view, R.id.sfl_ad_detail, "field 'sflAdDetail'", FrameLayout::class.java)
    view.setOnClickListener(GoAdDetailClickListener(this, target))
    target.tvAdDetail = Utils.castView(Utils.findRequiredView(source, R.id.tv_ad_detail, "field 'tvAdDetail'"), R.id.tv_ad_detail, "field 'tvAdDetail'", TextView::class.java)
    target.tvDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'", TextView::class.java)
    // The avatar and the name both name forwardUserWorks and each get a separate listener object.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'forwardUserWorks'")
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView::class.java)
    view.setOnClickListener(ForwardUserWorksClickListener(this, target))
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'forwardUserWorks'")
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView::class.java)
    view.setOnClickListener(ForwardUserWorksItemClickListener(this, target))
    target.seekBarVideo = Utils.castView(Utils.findRequiredView(source, R.id.seek_bar_video, "field 'seekBarVideo'"), R.id.seek_bar_video, "field 'seekBarVideo'", SeekBar::class.java)
    view = Utils.findRequiredView(source, R.id.iv_praise, "field 'ivPraise' and method 'praise'")
    target.ivPraise = Utils.castView(view, R.id.iv_praise, "field 'ivPraise'", LocalLottieAnimationView::class.java)
    view.setOnClickListener(PraiseClickListener(this, target))
    view = Utils.findRequiredView(source, R.id.iv_cancel_praise, "field 'ivCancelPraise' and method 'praise'")
    target.ivCancelPraise = Utils.castView(view, R.id.iv_cancel_praise, "field 'ivCancelPraise'", LocalLottieAnimationView::class.java)
    view.setOnClickListener(PraiseClick(this, target))
    // The comment text and comment icon both name showComment, with two separate listener classes.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'showComment'")
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView::class.java)
    view.setOnClickListener(CommentClick(this, target))
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'showComment'")
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView::class.java)
    view.setOnClickListener(CommentClickAlt(this, target))
    target.ivPlay = Utils.castView(Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay'"), R.id.iv_play, "field 'ivPlay'", ImageView::class.java)
    target.flAd = Utils.castView(Utils.findRequiredView(source, R.id.fl_ad, "field 'flAd'"), R.id.fl_ad, "field 'flAd'", FrameLayout::class.java)
    target.viewLoading = Utils.castView(Utils.findRequiredView(source, R.id.lav_loading, "field 'viewLoading'"), R.id.lav_loading, "field 'viewLoading'", VideoHorizontalLoadingView::class.java)
    target.ivAdTag = Utils.castView(Utils.findRequiredView(source, R.id.iv_ad_tag, "field 'ivAdTag'"), R.id.iv_ad_tag, "field 'ivAdTag'", ImageView::class.java)
    target.ivDefaultBg = Utils.castView(Utils.findRequiredView(source, R.id.iv_default_bg, "field 'ivDefaultBg'"), R.id.iv_default_bg, "field 'ivDefaultBg'", ImageView::class.java)
    target.tvErrorView = Utils.castView(Utils.findRequiredView(source, R.id.tv_error_view, "field 'tvErrorView'"), R.id.tv_error_view, "field 'tvErrorView'", TextView::class.java)
    target.flDoublePraise = Utils.castView(Utils.findRequiredView(source, R.id.fl_double_praise, "field 'flDoublePraise'"), R.id.fl_double_praise, "field 'flDoublePraise'", DoubleClickPraiseView::class.java)
    view = Utils.findRequiredView(source, R.id.tv_music, "field 'tvMusic' and method 'openMusicCollect'")
    target.tvMusic = Utils.castView(view, R.id.tv_music, "field 'tvMusic'", TextView::class.java)
    view.setOnClickListener(MusicCollectClick(this, target))
    // lavAttention is cast to LocalLottieAnimationView, so the layout must use that widget at
    // lav_attention or the cast throws.
    view = Utils.findRequiredView(source, R.id.lav_attention, "field 'lavAttention' and method 'attentionUser'")
    target.lavAttention = Utils.castView(view, R.id.lav_attention, "field 'lavAttention'", LocalLottieAnimationView::class.java)
    view.setOnClickListener(AttentionUserClick(this, target))
    target.clContentGroup = Utils.castView(Utils.findRequiredView(source, R.id.cl_content_group, "field 'clContentGroup'"), R.id.cl_content_group, "field 'clContentGroup'", ConstraintLayout::class.java)
    // tvLive and lavLive are set here; handleLiving dereferences both with !!, so it relies on
    // this binding having run for the holder.
    target.tvLive = Utils.castView(Utils.findRequiredView(source, R.id.tv_live, "field 'tvLive'"), R.id.tv_live, "field 'tvLive'", TextView::class.java)
    target.lavLive = Utils.castView(Utils.findRequiredView(source, R.id.lav_live, "field 'lavLive'"), R.id.lav_live, "field 'lavLive'", LocalLottieAnimationView::class.java)
    target.pointsView = Utils.castView(Utils.findRequiredView(source, R.id.points_view, "field 'pointsView'"), R.id.points_view, "field 'pointsView'", PointsView::class.java)
    target.btnAnswerChallenge = Utils.castView(Utils.findRequiredView(source, R.id.btn_answer_challenge, "field 'btnAnswerChallenge'"), R.id.btn_answer_challenge, "field 'btnAnswerChallenge'", ImageView::class.java)
    target.llQuestionTypeHint = Utils.castView(Utils.findRequiredView(source, R.id.ll_question_type_hint, "field 'llQuestionTypeHint'"), R.id.ll_question_type_hint, "field 'llQuestionTypeHint'", LinearLayout::class.java)
    target.tvQuestionTypeHintNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_question_type_hint_num, "field 'tvQuestionTypeHintNum'"), R.id.tv_question_type_hint_num, "field 'tvQuestionTypeHintNum'", TextView::class.java)
    // Stored as a plain View with no cast, so any widget type at this id is accepted.
    target.viewQuestionTypeHintLine = Utils.findRequiredView(source, R.id.view_question_type_hint_line, "field 'viewQuestionTypeHintLine'")
    // The id views_choice does not follow the field name, so a missing-view error names
    // choiceQuestionView, not the id.
    target.choiceQuestionView = Utils.castView(Utils.findRequiredView(source, R.id.views_choice, "field 'choiceQuestionView'"), R.id.views_choice, "field 'choiceQuestionView'", ChoiceQuestionView::class.java)
    // Like the hint line above, the top mask is kept as a plain View without a type check.
    target.viewTopMask = Utils.findRequiredView(source, R.id.view_top_mask, "field 'viewTopMask'")
  }

  /**
   * Nothing is cleared, so after this call the holder still references every view and every
   * listener stays attached.
   */
  override fun unbind() {
  }
}
