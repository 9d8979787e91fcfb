/*
 * Binds the media_video_saved resource into a holder whose root is a SuperConstraintLayout. It
 * holds a player view, a horizontal share strip with its text entries, and a nested
 * MediaVideoSaveTitleBinding for the toolbar. inflate inflates without attaching, optionally adds
 * the root to the parent, then delegates to bind. bind checks each id in order and throws on the
 * first missing view. The toolbar is found as a plain View and handed to the nested binding's
 * bind, so a failure inside the toolbar is thrown from there. Callers reach the toolbar's views
 * through llToolbar.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

import selnelio.medialib.R;

public final class MediaVideoSavedBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ExoPlayerView exoPlayer;

  @NonNull
  public final HorizontalScrollView hsvShare;

  @NonNull
  public final LinearLayout llShare;

  /**
   * Holds the nested binding rather than a view; its getRoot is the ConstraintLayout found under
   * R.id.llToolbar.
   */
  @NonNull
  public final MediaVideoSaveTitleBinding llToolbar;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final TextView tvSnapchat;

  @NonNull
  public final TextView tvTiktok;

  @NonNull
  public final TextView tvWhatsApp;

  private MediaVideoSavedBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ExoPlayerView exoPlayer, @NonNull HorizontalScrollView hsvShare,
      @NonNull LinearLayout llShare, @NonNull MediaVideoSaveTitleBinding llToolbar,
      @NonNull TextView tvFacebook, @NonNull TextView tvInstagram, @NonNull TextView tvMore,
      @NonNull TextView tvShareTo, @NonNull TextView tvSnapchat, @NonNull TextView tvTiktok,
      @NonNull TextView tvWhatsApp) {
    this.rootView = rootView;
    this.exoPlayer = exoPlayer;
    this.hsvShare = hsvShare;
    this.llShare = llShare;
    this.llToolbar = llToolbar;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvMore = tvMore;
    this.tvShareTo = tvShareTo;
    this.tvSnapchat = tvSnapchat;
    this.tvTiktok = tvTiktok;
    this.tvWhatsApp = tvWhatsApp;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaVideoSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since addView is then called on it.
   * bind runs afterwards, so a missing view throws after the root has already been added.
   */
  @NonNull
  public static MediaVideoSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_video_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which error appears. A missing toolbar child is reported by the nested
   * bind before tvFacebook and the later text views are checked.
   */
  @NonNull
  public static MediaVideoSavedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.exoPlayer;
      ExoPlayerView exoPlayer = rootView.findViewById(id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.hsvShare;
      HorizontalScrollView hsvShare = rootView.findViewById(id);
      if (hsvShare == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      // Looked up as a plain View because the nested binding does the typed child lookups and the
      // ConstraintLayout cast itself.
      View llToolbar = rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }
      // If the toolbar is present but lacks ivBack, ivRight or tvTitle, the exception comes from
      // MediaVideoSaveTitleBinding.bind and names that inner id. In that case the id variable here
      // still holds R.id.llToolbar but is not used for the message.
      MediaVideoSaveTitleBinding binding_llToolbar = MediaVideoSaveTitleBinding.bind(llToolbar);

      id = R.id.tvFacebook;
      TextView tvFacebook = rootView.findViewById(id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvInstagram;
      TextView tvInstagram = rootView.findViewById(id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvShareTo;
      TextView tvShareTo = rootView.findViewById(id);
      if (tvShareTo == null) {
        break missingId;
      }

      id = R.id.tvSnapchat;
      TextView tvSnapchat = rootView.findViewById(id);
      if (tvSnapchat == null) {
        break missingId;
      }

      id = R.id.tvTiktok;
      TextView tvTiktok = rootView.findViewById(id);
      if (tvTiktok == null) {
        break missingId;
      }

      id = R.id.tvWhatsApp;
      TextView tvWhatsApp = rootView.findViewById(id);
      if (tvWhatsApp == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, including the nested toolbar bind. The cast to
      // SuperConstraintLayout is the last check.
      return new MediaVideoSavedBinding((SuperConstraintLayout) rootView, exoPlayer, hsvShare,
          llShare, binding_llToolbar, tvFacebook, tvInstagram, tvMore, tvShareTo, tvSnapchat,
          tvTiktok, tvWhatsApp);
    }
    // Resolves the id left by the failed lookup. Failures inside the toolbar never reach this
    // line, since they throw inside the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
