/*
 * Binds dialog_effect_pay, a ConstraintLayout root with eight required children: a bottom
 * ConstraintLayout, close and refresh images, a SuperLinearLayout container, three TextViews and
 * an ExoPlayerView. Both inflate overloads inflate the layout and call bind. bind resolves the
 * children one by one and returns a binding only when all eight are found.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.view.core.container.SuperLinearLayout;

import selnelio.medialib.R;

public final class DialogEffectPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivClosed;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final SuperLinearLayout sllContainer;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvMake;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ExoPlayerView videoPlayer;

  private DialogEffectPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivClosed,
      @NonNull ImageView ivRefresh, @NonNull SuperLinearLayout sllContainer,
      @NonNull TextView tvCoin, @NonNull TextView tvMake, @NonNull TextView tvPrice,
      @NonNull ExoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivClosed = ivClosed;
    this.ivRefresh = ivRefresh;
    this.sllContainer = sllContainer;
    this.tvCoin = tvCoin;
    this.tvMake = tvMake;
    this.tvPrice = tvPrice;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEffectPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEffectPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it. Attaching happens below
    // only when attachToParent is true, so the root is added to parent at most once.
    View root = inflater.inflate(R.layout.dialog_effect_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEffectPayBinding bind(@NonNull View rootView) {
    int id;
    // Ids here use snake_case resource names such as cl_bottom, while the fields use camelCase.
    // The lookup order matches the field order, so if tv_coin and video_player are both missing,
    // the exception names tv_coin.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.iv_closed;
      ImageView ivClosed = rootView.findViewById(id);
      if (ivClosed == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.sll_container;
      SuperLinearLayout sllContainer = rootView.findViewById(id);
      if (sllContainer == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      TextView tvCoin = rootView.findViewById(id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_make;
      TextView tvMake = rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.video_player;
      // The player is the last lookup, so a failure here means the seven views before it were all
      // found.
      ExoPlayerView videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // All eight views are passed in constructor order, and the root cast requires a
      // ConstraintLayout root.
      return new DialogEffectPayBinding((ConstraintLayout) rootView, clBottom, ivClosed, ivRefresh,
          sllContainer, tvCoin, tvMake, tvPrice, videoPlayer);
    }
    // Resolves the numeric id left by the failed lookup to its resource name for the message, for
    // example one ending in id/iv_refresh when that image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
