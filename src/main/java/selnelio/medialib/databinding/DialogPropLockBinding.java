/*
 * Binds the dialog_prop_lock layout: a RelativeLayout root plus twelve children, three of them
 * Buttons and one a player view. inflate creates the tree, optionally attaches it, then relies on
 * bind, which resolves all twelve children in alphabetical field order before constructing the
 * instance. An absent id ends bind with a NullPointerException naming that id, so a returned
 * binding has every field set.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.view.core.container.SuperLinearLayout;

import selnelio.medialib.R;

/**
 * Binding for R.layout.dialog_prop_lock. It holds a RelativeLayout root and twelve child views,
 * among them an ExoPlayerView and a SuperLinearLayout. Each child is looked up once in bind and is
 * never null afterwards.
 */
public final class DialogPropLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final Button btnCoinUnlock;

  @NonNull
  public final Button btnWatchAdUnlock;

  @NonNull
  public final ConstraintLayout clClock;

  /**
   * The binding calls nothing on the player view; it only stores the reference.
   */
  @NonNull
  public final ExoPlayerView exoPlayView;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRefreshUser;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final SuperLinearLayout sflContain;

  @NonNull
  public final TextView tvNeedVip;

  @NonNull
  public final TextView tvVipLockTitle;

  /**
   * Private, so instances come only from bind, which checks every child before this runs.
   */
  private DialogPropLockBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBuy,
      @NonNull Button btnCoinUnlock, @NonNull Button btnWatchAdUnlock,
      @NonNull ConstraintLayout clClock, @NonNull ExoPlayerView exoPlayView, @NonNull ImageView ivAd,
      @NonNull ImageView ivClose, @NonNull ImageView ivRefreshUser, @NonNull LinearLayout llLock,
      @NonNull SuperLinearLayout sflContain, @NonNull TextView tvNeedVip,
      @NonNull TextView tvVipLockTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnCoinUnlock = btnCoinUnlock;
    this.btnWatchAdUnlock = btnWatchAdUnlock;
    this.clClock = clClock;
    this.exoPlayView = exoPlayView;
    this.ivAd = ivAd;
    this.ivClose = ivClose;
    this.ivRefreshUser = ivRefreshUser;
    this.llLock = llLock;
    this.sflContain = sflContain;
    this.tvNeedVip = tvNeedVip;
    this.tvVipLockTitle = tvVipLockTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPropLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPropLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with false lets it create LayoutParams from the parent's class
    // while still returning the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_prop_lock, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPropLockBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // A break from any lookup skips the return with id left at the failing lookup; if llLock is
    // the first absent view, the eight before it were found and the message names llLock.
    missingId: {
      id = R.id.btnBuy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnCoinUnlock;
      Button btnCoinUnlock = rootView.findViewById(id);
      if (btnCoinUnlock == null) {
        break missingId;
      }

      id = R.id.btnWatchAdUnlock;
      Button btnWatchAdUnlock = rootView.findViewById(id);
      if (btnWatchAdUnlock == null) {
        break missingId;
      }

      id = R.id.clClock;
      ConstraintLayout clClock = rootView.findViewById(id);
      if (clClock == null) {
        break missingId;
      }

      id = R.id.exoPlayView;
      // A view found under exoPlayView but of another class fails this assignment with
      // ClassCastException, not the missing-id message.
      ExoPlayerView exoPlayView = rootView.findViewById(id);
      if (exoPlayView == null) {
        break missingId;
      }

      id = R.id.ivAd;
      ImageView ivAd = rootView.findViewById(id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRefreshUser;
      ImageView ivRefreshUser = rootView.findViewById(id);
      if (ivRefreshUser == null) {
        break missingId;
      }

      id = R.id.llLock;
      LinearLayout llLock = rootView.findViewById(id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.sflContain;
      SuperLinearLayout sflContain = rootView.findViewById(id);
      if (sflContain == null) {
        break missingId;
      }

      id = R.id.tvNeedVip;
      TextView tvNeedVip = rootView.findViewById(id);
      if (tvNeedVip == null) {
        break missingId;
      }

      id = R.id.tvVipLockTitle;
      TextView tvVipLockTitle = rootView.findViewById(id);
      if (tvVipLockTitle == null) {
        break missingId;
      }

      // Casting here means bind only accepts trees whose root is a RelativeLayout.
      return new DialogPropLockBinding((RelativeLayout) rootView, btnBuy, btnCoinUnlock,
          btnWatchAdUnlock, clClock, exoPlayView, ivAd, ivClose, ivRefreshUser, llLock, sflContain,
          tvNeedVip, tvVipLockTitle);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry in the tree's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
