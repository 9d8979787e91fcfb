/*
 * Gives typed access to the views of the item_template_detail2 layout so that callers need no
 * lookups of their own. Callers either call inflate, which inflates the layout and may attach it
 * to a parent, or call bind on a view they already have. Both paths end in bind. bind finds each
 * required child by ID and throws NullPointerException naming the first one it cannot find. If
 * every lookup succeeds, it passes the views to the private constructor, so each field of the
 * returned object holds a view found in that hierarchy. The root is cast to ConstraintLayout and
 * is stored in two fields: the private one returned by getRoot and the public rootView.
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
 * Implementing ViewBinding lets code that handles bindings in general obtain the inflated layout
 * through getRoot without knowing this concrete type.
 */
public final class ItemTemplateDetail2Binding implements ViewBinding {
    /**
     * This holds the same ConstraintLayout instance as the public rootView field, because bind
     * passes its cast root for both parameters; getRoot returns this field.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final TextView btnAD;

    @NonNull
    public final SuperConstraintLayout btnAdDetail;

    @NonNull
    public final TextView btnComment;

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
     * This field is filled from the ID root_space, not from an ID spelled like the field, so
     * renaming either side needs care.
     */
    @NonNull
    public final Space rootSpace;

    /**
     * This is the bound root itself rather than a found child, so it is the same object getRoot
     * returns.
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
     * This field is typed as plain View, so the layout may use any view class for this ID without
     * breaking bind.
     */
    @NonNull
    public final View viewBgExpanded;

    @NonNull
    public final View viewBottomBg;

    /**
     * The constructor is private, so bind is the only way to build an instance, and bind calls it
     * only after every lookup has returned a non-null view.
     */
    private ItemTemplateDetail2Binding(@NonNull ConstraintLayout rootView_,
			@NonNull TextView btnAD,
			@NonNull SuperConstraintLayout btnAdDetail,
			@NonNull TextView btnComment,
			@NonNull LocalLottieAnimationView btnLike,
			@NonNull LinearLayout btnMake,
			@NonNull DoubleClickPraiseView flDoublePraise,
			@NonNull HorizontalScrollView hsvChildTemplate,
			@NonNull ImageView imgReviewStatus,
			@NonNull ImageView ivAdDetailWhite,
			@NonNull ImageView ivDownload,
			@NonNull ImageView ivError,
			@NonNull ImageView ivPlay,
			@NonNull LocalLottieAnimationView lavCollect,
			@NonNull LocalLottieAnimationView lavShare,
			@NonNull LinearLayout layoutBottom,
			@NonNull LinearLayout layoutError,
			@NonNull ConstraintLayout layoutTool,
			@NonNull LinearLayout llChildTemplate,
			@NonNull LinearLayout llCollect,
			@NonNull VideoHorizontalLoadingView loadingView,
			@NonNull ExoPlayerView player,
			@NonNull ProgressBar progressBar,
			@NonNull Space rootSpace,
			@NonNull ConstraintLayout rootView,
			@NonNull SeekBar seekBarVideo,
			@NonNull Space space,
			@NonNull TextView tvAdDetail,
			@NonNull TextView tvAlbum,
			@NonNull TextView tvCollect,
			@NonNull TextView tvError,
			@NonNull TextView tvHintTplMake,
			@NonNull TextView tvLikesCount,
			@NonNull TextView tvMake,
			@NonNull TextView tvProgress,
			@NonNull TextView tvPurport,
			@NonNull TextView tvReviewStatus,
			@NonNull TextView tvShare,
			@NonNull View viewBgExpanded,
			@NonNull View viewBottomBg) {
        // The root is kept apart from the public fields so that getRoot can return it under the
        // ViewBinding contract.
        this.rootView_ = rootView_;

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
        this.rootView = rootView;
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
     * This returns the root that was passed to bind or inflated by inflate, cast to
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

	/**
	 * View.findViewById searches the given view and its descendants, so rootView must be the root
	 * of this layout or an ancestor that holds these IDs. It must also be a ConstraintLayout, or
	 * the cast partway through the lookups throws ClassCastException.
	 */
	@NonNull
    public static ItemTemplateDetail2Binding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Every null check breaks out of this labeled block. At that point id still holds the ID
        // that failed, and the code after the block turns it into the error message.
        missingId: {
            // The lookups run in a fixed order and stop at the first failure. For example, if
            // btnAD is found but btnAdDetail is not, id ends as R.id.btnAdDetail and only that
            // name is reported, even when later views are also missing.
            id = R.id.btnAD;
            TextView btnAD = rootView.findViewById(id);
            if(btnAD == null) {
                break missingId;
            }

            id = R.id.btnAdDetail;
            SuperConstraintLayout btnAdDetail = rootView.findViewById(id);
            if(btnAdDetail == null) {
                break missingId;
            }

            id = R.id.btnComment;
            TextView btnComment = rootView.findViewById(id);
            if(btnComment == null) {
                break missingId;
            }

            id = R.id.btnLike;
            LocalLottieAnimationView btnLike = rootView.findViewById(id);
            if(btnLike == null) {
                break missingId;
            }

            id = R.id.btnMake;
            LinearLayout btnMake = rootView.findViewById(id);
            if(btnMake == null) {
                break missingId;
            }

            id = R.id.flDoublePraise;
            DoubleClickPraiseView flDoublePraise = rootView.findViewById(id);
            if(flDoublePraise == null) {
                break missingId;
            }

            id = R.id.hsvChildTemplate;
            HorizontalScrollView hsvChildTemplate = rootView.findViewById(id);
            if(hsvChildTemplate == null) {
                break missingId;
            }

            id = R.id.imgReviewStatus;
            ImageView imgReviewStatus = rootView.findViewById(id);
            if(imgReviewStatus == null) {
                break missingId;
            }

            id = R.id.ivAdDetailWhite;
            ImageView ivAdDetailWhite = rootView.findViewById(id);
            if(ivAdDetailWhite == null) {
                break missingId;
            }

            id = R.id.ivDownload;
            ImageView ivDownload = rootView.findViewById(id);
            if(ivDownload == null) {
                break missingId;
            }

            id = R.id.ivError;
            ImageView ivError = rootView.findViewById(id);
            if(ivError == null) {
                break missingId;
            }

            id = R.id.ivPlay;
            ImageView ivPlay = rootView.findViewById(id);
            if(ivPlay == null) {
                break missingId;
            }

            id = R.id.lavCollect;
            LocalLottieAnimationView lavCollect = rootView.findViewById(id);
            if(lavCollect == null) {
                break missingId;
            }

            id = R.id.lavShare;
            LocalLottieAnimationView lavShare = rootView.findViewById(id);
            if(lavShare == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout layoutBottom = rootView.findViewById(id);
            if(layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutError;
            LinearLayout layoutError = rootView.findViewById(id);
            if(layoutError == null) {
                break missingId;
            }

            id = R.id.layoutTool;
            ConstraintLayout layoutTool = rootView.findViewById(id);
            if(layoutTool == null) {
                break missingId;
            }

            id = R.id.llChildTemplate;
            LinearLayout llChildTemplate = rootView.findViewById(id);
            if(llChildTemplate == null) {
                break missingId;
            }

            id = R.id.llCollect;
            LinearLayout llCollect = rootView.findViewById(id);
            if(llCollect == null) {
                break missingId;
            }

            id = R.id.loadingView;
            VideoHorizontalLoadingView loadingView = rootView.findViewById(id);
            if(loadingView == null) {
                break missingId;
            }

            id = R.id.player;
            ExoPlayerView player = rootView.findViewById(id);
            if(player == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if(progressBar == null) {
                break missingId;
            }

            // The resource name uses an underscore, while the local variable and the field use
            // camel case.
            id = R.id.root_space;
            Space rootSpace = rootView.findViewById(id);
            if(rootSpace == null) {
                break missingId;
            }

            // There is no lookup here because the root itself is used. This cast runs only after
            // the first twenty-two lookups succeed, so a root of the wrong type fails with
            // ClassCastException, not with the missing-view message.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.seekBarVideo;
            SeekBar seekBarVideo = rootView.findViewById(id);
            if(seekBarVideo == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = rootView.findViewById(id);
            if(space == null) {
                break missingId;
            }

            id = R.id.tvAdDetail;
            TextView tvAdDetail = rootView.findViewById(id);
            if(tvAdDetail == null) {
                break missingId;
            }

            id = R.id.tvAlbum;
            TextView tvAlbum = rootView.findViewById(id);
            if(tvAlbum == null) {
                break missingId;
            }

            id = R.id.tvCollect;
            TextView tvCollect = rootView.findViewById(id);
            if(tvCollect == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = rootView.findViewById(id);
            if(tvError == null) {
                break missingId;
            }

            id = R.id.tvHintTplMake;
            TextView tvHintTplMake = rootView.findViewById(id);
            if(tvHintTplMake == null) {
                break missingId;
            }

            id = R.id.tvLikesCount;
            TextView tvLikesCount = rootView.findViewById(id);
            if(tvLikesCount == null) {
                break missingId;
            }

            id = R.id.tvMake;
            TextView tvMake = rootView.findViewById(id);
            if(tvMake == null) {
                break missingId;
            }

            id = R.id.tvProgress;
            TextView tvProgress = rootView.findViewById(id);
            if(tvProgress == null) {
                break missingId;
            }

            id = R.id.tvPurport;
            TextView tvPurport = rootView.findViewById(id);
            if(tvPurport == null) {
                break missingId;
            }

            id = R.id.tvReviewStatus;
            TextView tvReviewStatus = rootView.findViewById(id);
            if(tvReviewStatus == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView tvShare = rootView.findViewById(id);
            if(tvShare == null) {
                break missingId;
            }

            id = R.id.viewBgExpanded;
            View viewBgExpanded = rootView.findViewById(id);
            if(viewBgExpanded == null) {
                break missingId;
            }

            // This is the last required view. Passing this check means every lookup in the block
            // has succeeded.
            id = R.id.viewBottomBg;
            View viewBottomBg = rootView.findViewById(id);
            if(viewBottomBg == null) {
                break missingId;
            }

            // rootLayout is passed twice, once as the getRoot value and once as the public
            // rootView field, which makes the two identical.
            return new ItemTemplateDetail2Binding(rootLayout, btnAD, btnAdDetail,
                    btnComment, btnLike, btnMake, flDoublePraise, hsvChildTemplate, imgReviewStatus,
                    ivAdDetailWhite, ivDownload, ivError, ivPlay, lavCollect, lavShare, layoutBottom,
                    layoutError, layoutTool, llChildTemplate, llCollect, loadingView, player,
                    progressBar, rootSpace, rootLayout, seekBarVideo, space, tvAdDetail, tvAlbum,
                    tvCollect, tvError, tvHintTplMake, tvLikesCount, tvMake, tvProgress, tvPurport,
                    tvReviewStatus, tvShare, viewBgExpanded, viewBottomBg);
        }
        // Only a failed lookup reaches this line. Resources.getResourceName returns the full
        // package:type/entry form of the ID, so the message names the missing view by name rather
        // than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is signalled as NullPointerException. Callers that want to tell a bad
        // layout apart from other errors must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the layout root gets no LayoutParams from a container, so the caller must
     * supply them when adding the view somewhere.
     */
    @NonNull
    public static ItemTemplateDetail2Binding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with a null parent and no attachment, so it always reaches bind without
        // calling addView.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is then called on it.
     */
    @NonNull
    public static ItemTemplateDetail2Binding inflate(@NonNull LayoutInflater inflater,
												 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root rather than the parent, which bind
        // requires. A non-null parent still supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.item_template_detail2, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps the root object available to bind. It also
            // means addView uses the LayoutParams the parent produced during inflation.
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }
}
