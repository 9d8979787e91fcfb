/*
 * Binds the children of the item_template_detail layout to typed public fields, so callers can
 * reach each child without doing their own lookups. A caller either inflates the layout through
 * one of the inflate overloads, which pass the new root to bind, or hands an already inflated root
 * straight to bind. bind looks up every child id in a fixed order and stops at the first one it
 * cannot find. It then throws with that id's resource name. Only when every lookup succeeds does
 * it call the private constructor, which stores the references and holds no other state.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.discover.widget.DoubleClickPraiseView;
import com.selvinor.SelneLio.module.discover.widget.VideoHorizontalLoadingView;

/**
 * @see com.selvinor.SelneLio.R.layout#item_template_detail
 */
public final class ItemTemplateDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same ConstraintLayout object here and to the public
   * rootView field, so both name one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView btnAD;

  @NonNull
  public final SuperConstraintLayout btnAdDetail;

  @NonNull
  public final TextView btnComment;

  /**
   * The field types, not the btn prefixes, decide which API applies: btnLike is a
   * LocalLottieAnimationView, btnMake a LinearLayout and btnAdDetail a SuperConstraintLayout.
   */
  @NonNull
  public final LocalLottieAnimationView btnLike;

  @NonNull
  public final LinearLayout btnMake;

  @NonNull
  public final DoubleClickPraiseView flDoublePraise;

  @NonNull
  public final HorizontalScrollView hsvChildTemplate;

  @NonNull
  public final ImageView imgReviewStatus;

  @NonNull
  public final ImageView ivAdDetailWhite;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LocalLottieAnimationView lavCollect;

  @NonNull
  public final LocalLottieAnimationView lavShare;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final ConstraintLayout layoutTool;

  @NonNull
  public final LinearLayout llChildTemplate;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final VideoHorizontalLoadingView loadingView;

  @NonNull
  public final ExoPlayerView player;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found under R.id.root_space, so the field name and the layout id differ in form when searching
   * the layout for this view.
   */
  @NonNull
  public final Space rootSpace;

  /**
   * Same object as the private root field, because bind passes rootView2 for both constructor
   * arguments; unlike the other public fields it is not found by id but is the cast root itself.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekBarVideo;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvAdDetail;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvHintTplMake;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final TextView tvMake;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvPurport;

  @NonNull
  public final TextView tvReviewStatus;

  @NonNull
  public final TextView tvShare;

  /**
   * Typed only as View, here and for viewBottomBg, so callers must cast before using anything
   * beyond the base View API.
   */
  @NonNull
  public final View viewBgExpanded;

  @NonNull
  public final View viewBottomBg;

  /**
   * Private so that instances come only from bind, after every argument has been found. Parameter
   * order must match the argument order in bind exactly, because many neighbouring parameters
   * share a type (imgReviewStatus through ivPlay are all ImageViews) and a swap would still
   * compile while binding the wrong views.
   */
  private ItemTemplateDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAD,
      @NonNull SuperConstraintLayout btnAdDetail, @NonNull TextView btnComment,
      @NonNull LocalLottieAnimationView btnLike, @NonNull LinearLayout btnMake,
      @NonNull DoubleClickPraiseView flDoublePraise, @NonNull HorizontalScrollView hsvChildTemplate,
      @NonNull ImageView imgReviewStatus, @NonNull ImageView ivAdDetailWhite,
      @NonNull ImageView ivDownload, @NonNull ImageView ivError, @NonNull ImageView ivPlay,
      @NonNull LocalLottieAnimationView lavCollect, @NonNull LocalLottieAnimationView lavShare,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutError,
      @NonNull ConstraintLayout layoutTool, @NonNull LinearLayout llChildTemplate,
      @NonNull LinearLayout llCollect, @NonNull VideoHorizontalLoadingView loadingView,
      @NonNull ExoPlayerView player, @NonNull ProgressBar progressBar, @NonNull Space rootSpace,
      @NonNull ConstraintLayout rootView2, @NonNull SeekBar seekBarVideo, @NonNull Space space,
      @NonNull TextView tvAdDetail, @NonNull TextView tvAlbum, @NonNull TextView tvCollect,
      @NonNull TextView tvError, @NonNull TextView tvHintTplMake, @NonNull TextView tvLikesCount,
      @NonNull TextView tvMake, @NonNull TextView tvProgress, @NonNull TextView tvPurport,
      @NonNull TextView tvReviewStatus, @NonNull TextView tvShare, @NonNull View viewBgExpanded,
      @NonNull View viewBottomBg) {
    this.rootView_ = rootView;
    this.btnAD = btnAD;
    this.btnAdDetail = btnAdDetail;
    this.btnComment = btnComment;
    this.btnLike = btnLike;
    this.btnMake = btnMake;
    this.flDoublePraise = flDoublePraise;
    this.hsvChildTemplate = hsvChildTemplate;
    this.imgReviewStatus = imgReviewStatus;
    this.ivAdDetailWhite = ivAdDetailWhite;
    this.ivDownload = ivDownload;
    this.ivError = ivError;
    this.ivPlay = ivPlay;
    this.lavCollect = lavCollect;
    this.lavShare = lavShare;
    this.layoutBottom = layoutBottom;
    this.layoutError = layoutError;
    this.layoutTool = layoutTool;
    this.llChildTemplate = llChildTemplate;
    this.llCollect = llCollect;
    this.loadingView = loadingView;
    this.player = player;
    this.progressBar = progressBar;
    this.rootSpace = rootSpace;
    // rootView2 goes to the public rootView field and the first parameter goes to rootView_; bind
    // supplies the one cast root for both.
    this.rootView = rootView2;
    this.seekBarVideo = seekBarVideo;
    this.space = space;
    this.tvAdDetail = tvAdDetail;
    this.tvAlbum = tvAlbum;
    this.tvCollect = tvCollect;
    this.tvError = tvError;
    this.tvHintTplMake = tvHintTplMake;
    this.tvLikesCount = tvLikesCount;
    this.tvMake = tvMake;
    this.tvProgress = tvProgress;
    this.tvPurport = tvPurport;
    this.tvReviewStatus = tvReviewStatus;
    this.tvShare = tvShare;
    this.viewBgExpanded = viewBgExpanded;
    this.viewBottomBg = viewBottomBg;
  }

  /**
   * Returns the layout's outermost view, the one inflate created or the one passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ItemTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static ItemTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent, if given, still supplies the root's LayoutParams, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_template_detail, parent, false);
    // addView places the root after parent's existing children, before any child lookup has run.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child still throws after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the listed ids and whose own class is
   * ConstraintLayout, whether it came from inflate or was inflated elsewhere. The lookups run in
   * field order, and the first missing id ends the search.
   */
  @NonNull
  public static ItemTemplateDetailBinding bind(@NonNull View rootView) {
    // Holds the id tried most recently; after a break it names the view that was not found, which
    // the code after the block reports.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, so every miss
    // shares the single throw after it.
    missingId: {
      id = R.id.btnAD;
      TextView btnAD = rootView.findViewById(id);
      if (btnAD == null) {
        break missingId;
      }

      id = R.id.btnAdDetail;
      SuperConstraintLayout btnAdDetail = rootView.findViewById(id);
      if (btnAdDetail == null) {
        break missingId;
      }

      id = R.id.btnComment;
      TextView btnComment = rootView.findViewById(id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnLike;
      LocalLottieAnimationView btnLike = rootView.findViewById(id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnMake;
      LinearLayout btnMake = rootView.findViewById(id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.flDoublePraise;
      DoubleClickPraiseView flDoublePraise = rootView.findViewById(id);
      if (flDoublePraise == null) {
        break missingId;
      }

      id = R.id.hsvChildTemplate;
      HorizontalScrollView hsvChildTemplate = rootView.findViewById(id);
      if (hsvChildTemplate == null) {
        break missingId;
      }

      id = R.id.imgReviewStatus;
      ImageView imgReviewStatus = rootView.findViewById(id);
      if (imgReviewStatus == null) {
        break missingId;
      }

      id = R.id.ivAdDetailWhite;
      ImageView ivAdDetailWhite = rootView.findViewById(id);
      if (ivAdDetailWhite == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.lavCollect;
      LocalLottieAnimationView lavCollect = rootView.findViewById(id);
      if (lavCollect == null) {
        break missingId;
      }

      id = R.id.lavShare;
      LocalLottieAnimationView lavShare = rootView.findViewById(id);
      if (lavShare == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutTool;
      ConstraintLayout layoutTool = rootView.findViewById(id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.llChildTemplate;
      LinearLayout llChildTemplate = rootView.findViewById(id);
      if (llChildTemplate == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout llCollect = rootView.findViewById(id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.loadingView;
      VideoHorizontalLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.player;
      ExoPlayerView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.root_space;
      Space rootSpace = rootView.findViewById(id);
      if (rootSpace == null) {
        break missingId;
      }

      // The root itself is cast rather than found by id. A root of another class throws
      // ClassCastException here, and only after every earlier lookup has already succeeded.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.seekBarVideo;
      SeekBar seekBarVideo = rootView.findViewById(id);
      if (seekBarVideo == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvAdDetail;
      TextView tvAdDetail = rootView.findViewById(id);
      if (tvAdDetail == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = rootView.findViewById(id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = rootView.findViewById(id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvHintTplMake;
      TextView tvHintTplMake = rootView.findViewById(id);
      if (tvHintTplMake == null) {
        break missingId;
      }

      id = R.id.tvLikesCount;
      TextView tvLikesCount = rootView.findViewById(id);
      if (tvLikesCount == null) {
        break missingId;
      }

      id = R.id.tvMake;
      TextView tvMake = rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvPurport;
      TextView tvPurport = rootView.findViewById(id);
      if (tvPurport == null) {
        break missingId;
      }

      id = R.id.tvReviewStatus;
      TextView tvReviewStatus = rootView.findViewById(id);
      if (tvReviewStatus == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.viewBgExpanded;
      View viewBgExpanded = rootView.findViewById(id);
      if (viewBgExpanded == null) {
        break missingId;
      }

      id = R.id.viewBottomBg;
      View viewBottomBg = rootView.findViewById(id);
      if (viewBottomBg == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so no field of the result is null.
      return new ItemTemplateDetailBinding(rootView2, btnAD, btnAdDetail, btnComment, btnLike,
          btnMake, flDoublePraise, hsvChildTemplate, imgReviewStatus, ivAdDetailWhite, ivDownload,
          ivError, ivPlay, lavCollect, lavShare, layoutBottom, layoutError, layoutTool,
          llChildTemplate, llCollect, loadingView, player, progressBar, rootSpace, rootView2,
          seekBarVideo, space, tvAdDetail, tvAlbum, tvCollect, tvError, tvHintTplMake,
          tvLikesCount, tvMake, tvProgress, tvPurport, tvReviewStatus, tvShare, viewBgExpanded,
          viewBottomBg);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, if
    // only tvShare is absent, every earlier check passes, id holds R.id.tvShare, and the message
    // ends with id/tvShare.
    String missingId = rootView.getResources().getResourceName(id);
    // The miss surfaces as a NullPointerException, so a caller catching by type must catch that
    // class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
