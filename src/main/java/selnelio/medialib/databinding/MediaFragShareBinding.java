/*
 * Binds the media_frag_share layout, a ConstraintLayout root, to typed fields for a player view, a
 * back ImageView, a nested footer ConstraintLayout, a title bar container and four TextViews. Both
 * inflate overloads produce a detached root, optionally add it to parent, and then call bind; bind
 * resolves the eight children by id in declaration order and constructs the binding only when all
 * are present, so every public field is non-null once an instance exists.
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
import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;

public final class MediaFragShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExoPlayerView exoPlayer;

  @NonNull
  public final ImageView ivBack;

  /**
   * A second ConstraintLayout inside the root, distinct from rootView, which is what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llFooter;

  @NonNull
  public final SuperFrameLayout titleBar;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvShareSelnelio;

  @NonNull
  public final TextView tvShareTikTok;

  @NonNull
  public final TextView tvShareTo;

  /**
   * Only bind calls this, after each argument has been checked against null.
   */
  private MediaFragShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExoPlayerView exoPlayer, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout llFooter, @NonNull SuperFrameLayout titleBar,
      @NonNull TextView tvComplete, @NonNull TextView tvShareSelnelio,
      @NonNull TextView tvShareTikTok, @NonNull TextView tvShareTo) {
    this.rootView = rootView;
    this.exoPlayer = exoPlayer;
    this.ivBack = ivBack;
    this.llFooter = llFooter;
    this.titleBar = titleBar;
    this.tvComplete = tvComplete;
    this.tvShareSelnelio = tvShareSelnelio;
    this.tvShareTikTok = tvShareTikTok;
    this.tvShareTo = tvShareTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added with addView below
    // instead, which throws on a null parent.
    View root = inflater.inflate(R.layout.media_frag_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ids in this layout are camelCase, so each R.id name matches its field name exactly.
      id = R.id.exoPlayer;
      ExoPlayerView exoPlayer = rootView.findViewById(id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llFooter;
      ConstraintLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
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

      id = R.id.tvShareSelnelio;
      TextView tvShareSelnelio = rootView.findViewById(id);
      if (tvShareSelnelio == null) {
        break missingId;
      }

      id = R.id.tvShareTikTok;
      TextView tvShareTikTok = rootView.findViewById(id);
      if (tvShareTikTok == null) {
        break missingId;
      }

      id = R.id.tvShareTo;
      TextView tvShareTo = rootView.findViewById(id);
      if (tvShareTo == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root class fails this cast with
      // ClassCastException.
      return new MediaFragShareBinding((ConstraintLayout) rootView, exoPlayer, ivBack, llFooter,
          titleBar, tvComplete, tvShareSelnelio, tvShareTikTok, tvShareTo);
    }
    // id names the lookup that broke out, e.g. R.id.ivBack when exoPlayer was found but ivBack was
    // not, and getResourceName gives its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
