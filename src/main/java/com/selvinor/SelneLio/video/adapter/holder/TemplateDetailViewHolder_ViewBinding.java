/*
 * Binds the template detail item's views into TemplateDetailViewHolder fields and wires their
 * click listeners, all inside the constructor. Each view is looked up by its R.id in the source
 * view through ViewBinder2.findRequiredView. Where a specific type is needed, the view then goes
 * through ViewBinder2.castView before it is stored on the holder. Eleven views also receive one of
 * the nested listener classes. Each listener keeps the holder and builds its own ClickAction,
 * conditions and executor on every click. unbind is empty, so the fields and listeners stay set
 * after it is called.
 */
package com.selvinor.SelneLio.video.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.discover.widget.DoubleClickPraiseView;
import com.selvinor.SelneLio.module.discover.widget.VideoHorizontalLoadingView;
import com.selvinor.SelneLio.module.template.widget.ExpandTextView;

import widget.click.ViewBinder2;

/**
 * Holds no fields; its only work is done by the constructor, and the listener classes receive it
 * as an argument they do not store.
 */
public final class TemplateDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Marked for the UI thread. It fills the holder's view fields from source in a fixed order and
   * attaches each listener right after the view it belongs to is stored.
   */
  @UiThread
  public TemplateDetailViewHolder_ViewBinding(TemplateDetailViewHolder holder, View source) {
    // Reused for each view that gets a listener; it holds the uncast view that setOnClickListener
    // is called on.
    View view;
    // Each string argument names the holder field the view is stored into. castView gets the same
    // id and string plus the class to cast to, here ViewGroup.
    holder.layoutError = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.layoutError, "field 'layoutError'"), R.id.layoutError, "field 'layoutError'", ViewGroup.class);
    holder.ivError = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivError, "field 'ivError'"), R.id.ivError, "field 'ivError'", ImageView.class);
    holder.tvError = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvError, "field 'tvError'"), R.id.tvError, "field 'tvError'", TextView.class);
    holder.layoutTool = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.layoutTool, "field 'layoutTool'"), R.id.layoutTool, "field 'layoutTool'", ConstraintLayout.class);
    holder.layoutDetail = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.layoutDetail, "field 'layoutDetail'"), R.id.layoutDetail, "field 'layoutDetail'", ConstraintLayout.class);
    holder.layoutBottom = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'"), R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    // Clickable views follow a three-step order: find the view into view, cast it into the holder
    // field, then set the listener on view. Their description also names the handler method.
    view = ViewBinder2.findRequiredView(source, R.id.ivPortrait, "field 'ivPortrait' and method 'onPortraitClicked'");
    holder.ivPortrait = ViewBinder2.castView(view, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
    // The listener gets this binding and the holder but keeps only the holder.
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$PortraitClickListener(this, holder));
    holder.tvName = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    holder.tvDuration = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'"), R.id.tvDuration, "field 'tvDuration'", TextView.class);
    holder.tvProgress = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'"), R.id.tvProgress, "field 'tvProgress'", TextView.class);
    // lavAttention is a LocalLottieAnimationView that also takes the attention listener, whose
    // conditions add logged-in and identify checks to the light-click check.
    view = ViewBinder2.findRequiredView(source, R.id.lavAttention, "field 'lavAttention' and method 'onAttentionClicked'");
    holder.lavAttention = ViewBinder2.castView(view, R.id.lavAttention, "field 'lavAttention'", LocalLottieAnimationView.class);
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$AttentionClickListener(this, holder));
    holder.tvIntroduction = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvIntroduction, "field 'tvIntroduction'"), R.id.tvIntroduction, "field 'tvIntroduction'", ExpandTextView.class);
    // viewBgExpanded, like space and kindDivider below, is stored as a plain View with no cast.
    holder.viewBgExpanded = ViewBinder2.findRequiredView(source, R.id.viewBgExpanded, "field 'viewBgExpanded'");
    holder.ivDownload = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivDownload, "field 'ivDownload'"), R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    // btnMake is stored straight from findRequiredView without castView, then gets the
    // bottom-button listener with its light-click and network conditions.
    view = ViewBinder2.findRequiredView(source, R.id.btnMake, "field 'btnMake' and method 'onBottomBtnClicked'");
    holder.btnMake = view;
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$BottomButtonClickListener(this, holder));
    holder.tvMake = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvMake, "field 'tvMake'"), R.id.tvMake, "field 'tvMake'", TextView.class);
    holder.space = ViewBinder2.findRequiredView(source, R.id.space, "field 'space'");
    // only required to be present, not kept
    ViewBinder2.findRequiredView(source, R.id.viewBottomBg, "field 'viewBottomBg'");
    // btnAD names onBottomBtnClicked in its description, and its listener's task also builds a
    // BottomButtonClickAction, so the ad and make buttons reach the same action type.
    view = ViewBinder2.findRequiredView(source, R.id.btnAD, "field 'btnAD' and method 'onBottomBtnClicked'");
    // Unlike btnMake, btnAD is cast to TextView.
    holder.btnAD = ViewBinder2.castView(view, R.id.btnAD, "field 'btnAD'", TextView.class);
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$AdButtonClickListener(this, holder));
    holder.ivPlay = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivPlay, "field 'ivPlay'"), R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    // loadingView, progressBar and seekBarVideo are bound with no listener from this binding.
    holder.loadingView = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'", VideoHorizontalLoadingView.class);
    holder.progressBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    holder.seekBarVideo = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.seekBarVideo, "field 'seekBarVideo'"), R.id.seekBarVideo, "field 'seekBarVideo'", SeekBar.class);
    // tvAlbum here and tvPurport below each get a listener with only the light-click condition.
    view = ViewBinder2.findRequiredView(source, R.id.tvAlbum, "field 'tvAlbum' and method 'onAlbumClick'");
    holder.tvAlbum = ViewBinder2.castView(view, R.id.tvAlbum, "field 'tvAlbum'", TextView.class);
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$AlbumClickListener(this, holder));
    view = ViewBinder2.findRequiredView(source, R.id.tvPurport, "field 'tvPurport' and method 'onPurportClick'");
    holder.tvPurport = ViewBinder2.castView(view, R.id.tvPurport, "field 'tvPurport'", TextView.class);
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$PurportClickListener(this, holder));
    holder.imgReviewStatus = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.imgReviewStatus, "field 'imgReviewStatus'"), R.id.imgReviewStatus, "field 'imgReviewStatus'", ImageView.class);
    holder.tvReviewStatus = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvReviewStatus, "field 'tvReviewStatus'"), R.id.tvReviewStatus, "field 'tvReviewStatus'", TextView.class);
    // btnLike gets three conditions, light click, logged in and identify, as do ivPortrait,
    // lavAttention and llCollect.
    view = ViewBinder2.findRequiredView(source, R.id.btnLike, "field 'btnLike' and method 'onLikeClicked'");
    holder.btnLike = ViewBinder2.castView(view, R.id.btnLike, "field 'btnLike'", LocalLottieAnimationView.class);
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$LikeClickListener(this, holder));
    holder.tvLikesCount = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvLikesCount, "field 'tvLikesCount'"), R.id.tvLikesCount, "field 'tvLikesCount'", TextView.class);
    // btnComment is cast to TextView and gets only the light-click condition.
    view = ViewBinder2.findRequiredView(source, R.id.btnComment, "field 'btnComment' and method 'onCommentClicked'");
    holder.btnComment = ViewBinder2.castView(view, R.id.btnComment, "field 'btnComment'", TextView.class);
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$CommentClickListener(this, holder));
    // The collect listener goes on the llCollect container rather than on tvCollect or lavCollect,
    // which are bound without listeners.
    view = ViewBinder2.findRequiredView(source, R.id.llCollect, "field 'llCollect' and method 'onCollectClicked'");
    holder.llCollect = ViewBinder2.castView(view, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$CollectClickListener(this, holder));
    holder.tvCollect = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvCollect, "field 'tvCollect'"), R.id.tvCollect, "field 'tvCollect'", TextView.class);
    holder.lavCollect = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.lavCollect, "field 'lavCollect'"), R.id.lavCollect, "field 'lavCollect'", LocalLottieAnimationView.class);
    holder.tvHintTplMake = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvHintTplMake, "field 'tvHintTplMake'"), R.id.tvHintTplMake, "field 'tvHintTplMake'", TextView.class);
    // flDoublePraise is bound as a DoubleClickPraiseView but gets no listener from this binding.
    holder.flDoublePraise = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.flDoublePraise, "field 'flDoublePraise'"), R.id.flDoublePraise, "field 'flDoublePraise'", DoubleClickPraiseView.class);
    // Only a light-click condition is attached here.
    view = ViewBinder2.findRequiredView(source, R.id.btnAdDetail, "field 'btnAdDetail' and method 'onBtnAdDetailClick'");
    // btnAdDetail is cast to ConstraintLayout, and the listener is set on that whole container.
    holder.btnAdDetail = ViewBinder2.castView(view, R.id.btnAdDetail, "field 'btnAdDetail'", ConstraintLayout.class);
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$AdDetailClickListener(this, holder));
    // The ad-detail task reads tvAdDetail's text as the button_title tracking property when an
    // internal-ad topic is opened.
    holder.tvAdDetail = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvAdDetail, "field 'tvAdDetail'"), R.id.tvAdDetail, "field 'tvAdDetail'", TextView.class);
    // only required to be present and of the right type, not kept
    ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivAdDetailWhite, "field 'ivAdDetailWhite'"), R.id.ivAdDetailWhite, "field 'ivAdDetailWhite'", ImageView.class);
    // hsvChildTemplate and llChildTemplate are only bound here; nothing is added to them in this
    // class.
    holder.hsvChildTemplate = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.hsvChildTemplate, "field 'hsvChildTemplate'"), R.id.hsvChildTemplate, "field 'hsvChildTemplate'", HorizontalScrollView.class);
    holder.llChildTemplate = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.llChildTemplate, "field 'llChildTemplate'"), R.id.llChildTemplate, "field 'llChildTemplate'", LinearLayout.class);
    holder.ivKind = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.ivKind, "field 'ivKind'"), R.id.ivKind, "field 'ivKind'", ImageView.class);
    holder.tvKind = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.tvKind, "field 'tvKind'"), R.id.tvKind, "field 'tvKind'", TextView.class);
    holder.kindDivider = ViewBinder2.findRequiredView(source, R.id.kindDivider, "field 'kindDivider'");
    // lavShare is bound without a listener; the share click is set on tvShare instead.
    holder.lavShare = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.lavShare, "field 'lavShare'"), R.id.lavShare, "field 'lavShare'", LocalLottieAnimationView.class);
    view = ViewBinder2.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onShareClicked'");
    holder.tvShare = ViewBinder2.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    view.setOnClickListener(new TemplateDetailViewHolder_ViewBinding$ShareClickListener(this, holder));
  }

  /**
   * Holder fields and click listeners set by the constructor are left in place, so calling this
   * releases nothing.
   */
  @Override
  public void unbind() {
  }
}
