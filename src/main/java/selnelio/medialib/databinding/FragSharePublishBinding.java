/*
 * Binds the views of the share-and-publish screen to typed final fields, so callers can use them
 * without their own lookups. Callers get an instance from an inflate overload or by calling bind
 * on a view tree they already hold. The inflate overloads build the tree from
 * R.layout.frag_share_publish and then call bind. bind checks twelve ids in a fixed order and
 * throws at the first one that is absent, so every field of an instance is non-null. The root must
 * be a ConstraintLayout, or the cast in bind fails.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;

public final class FragSharePublishBinding implements ViewBinding {
  /**
   * The root of the tree, which is the same view that was passed to bind; it is kept private and
   * exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final FrameLayout shareKuaishouBtn;

  @NonNull
  public final TextView shareKuaishouTag;

  @NonNull
  public final FrameLayout shareMoreBtn;

  @NonNull
  public final FrameLayout shareTiktokBtn;

  @NonNull
  public final TextView shareTiktokTag;

  @NonNull
  public final SuperFrameLayout titleBar;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final AppCompatTextView tvShareDivider;

  /**
   * Private, so an instance can only come from bind after every lookup has succeeded; each
   * argument is stored as given.
   */
  private FragSharePublishBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCover, @NonNull ImageView ivPlay, @NonNull LinearLayout llShare,
      @NonNull FrameLayout shareKuaishouBtn, @NonNull TextView shareKuaishouTag,
      @NonNull FrameLayout shareMoreBtn, @NonNull FrameLayout shareTiktokBtn,
      @NonNull TextView shareTiktokTag, @NonNull SuperFrameLayout titleBar,
      @NonNull TextView tvComplete, @NonNull AppCompatTextView tvShareDivider) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.llShare = llShare;
    this.shareKuaishouBtn = shareKuaishouBtn;
    this.shareKuaishouTag = shareKuaishouTag;
    this.shareMoreBtn = shareMoreBtn;
    this.shareTiktokBtn = shareTiktokBtn;
    this.shareTiktokTag = shareTiktokTag;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
    this.tvShareDivider = tvShareDivider;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use the root's layout
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and the inflater has no parent from which
   * to build layout params for it.
   */
  @NonNull
  public static FragSharePublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build layout params and is never told to attach. This method
   * adds the root itself when attachToParent is true, and doing so with a null parent fails at
   * addView. In both cases the tree then goes through bind.
   */
  @NonNull
  public static FragSharePublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_share_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. If both ivBack and tvComplete were absent,
   * the error would name ivBack, because checking stops at the first gap.
   */
  @NonNull
  public static FragSharePublishBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.shareKuaishouBtn;
      FrameLayout shareKuaishouBtn = rootView.findViewById(id);
      if (shareKuaishouBtn == null) {
        break missingId;
      }

      id = R.id.shareKuaishouTag;
      TextView shareKuaishouTag = rootView.findViewById(id);
      if (shareKuaishouTag == null) {
        break missingId;
      }

      id = R.id.shareMoreBtn;
      FrameLayout shareMoreBtn = rootView.findViewById(id);
      if (shareMoreBtn == null) {
        break missingId;
      }

      id = R.id.shareTiktokBtn;
      FrameLayout shareTiktokBtn = rootView.findViewById(id);
      if (shareTiktokBtn == null) {
        break missingId;
      }

      id = R.id.shareTiktokTag;
      TextView shareTiktokTag = rootView.findViewById(id);
      if (shareTiktokTag == null) {
        break missingId;
      }

      id = R.id.titleBar;
      SuperFrameLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = rootView.findViewById(id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tvShareDivider;
      AppCompatTextView tvShareDivider = rootView.findViewById(id);
      if (tvShareDivider == null) {
        break missingId;
      }

      // All twelve ids were found, but a root that is not a ConstraintLayout still throws
      // ClassCastException here.
      return new FragSharePublishBinding((ConstraintLayout) rootView, ivBack, ivCover, ivPlay,
          llShare, shareKuaishouBtn, shareKuaishouTag, shareMoreBtn, shareTiktokBtn, shareTiktokTag,
          titleBar, tvComplete, tvShareDivider);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
