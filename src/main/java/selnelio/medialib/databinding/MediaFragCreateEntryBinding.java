/*
 * Gives typed access to the views of the media_frag_create_entry layout. Both inflate overloads
 * end in bind. bind finds ten required children by id in a fixed order and also exposes the root
 * itself as rootConstraint. It builds an instance only when every lookup succeeds, and otherwise
 * throws with the first missing id.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class MediaFragCreateEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View bgMenu;

  @NonNull
  public final FrameLayout flAlbums;

  @NonNull
  public final FrameLayout flFullscreen;

  @NonNull
  public final LinearLayout llEntry;

  /**
   * Not looked up by id: bind fills it by casting rootView itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootConstraint;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvClip;

  @NonNull
  public final TextView tvLive;

  @NonNull
  public final TextView tvMV;

  @NonNull
  public final View vLine;

  private MediaFragCreateEntryBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBottom,
      @NonNull View bgMenu, @NonNull FrameLayout flAlbums, @NonNull FrameLayout flFullscreen,
      @NonNull LinearLayout llEntry, @NonNull ConstraintLayout rootConstraint,
      @NonNull TextView tvCamera, @NonNull TextView tvClip, @NonNull TextView tvLive,
      @NonNull TextView tvMV, @NonNull View vLine) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.bgMenu = bgMenu;
    this.flAlbums = flAlbums;
    this.flFullscreen = flFullscreen;
    this.llEntry = llEntry;
    this.rootConstraint = rootConstraint;
    this.tvCamera = tvCamera;
    this.tvClip = tvClip;
    this.tvLive = tvLive;
    this.tvMV = tvMV;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragCreateEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragCreateEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below so the root itself
    // reaches bind, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.media_frag_create_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragCreateEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // id is set before each lookup, so a break carries the first missing id out of the block; if
    // flAlbums and tvLive were both absent, only flAlbums would be named.
    missingId: {
      id = R.id.bgBottom;
      View bgBottom = rootView.findViewById(id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bgMenu;
      View bgMenu = rootView.findViewById(id);
      if (bgMenu == null) {
        break missingId;
      }

      id = R.id.flAlbums;
      FrameLayout flAlbums = rootView.findViewById(id);
      if (flAlbums == null) {
        break missingId;
      }

      id = R.id.flFullscreen;
      FrameLayout flFullscreen = rootView.findViewById(id);
      if (flFullscreen == null) {
        break missingId;
      }

      id = R.id.llEntry;
      LinearLayout llEntry = rootView.findViewById(id);
      if (llEntry == null) {
        break missingId;
      }

      // This cast runs partway through the checks, so a root that is not a ConstraintLayout throws
      // ClassCastException before tvCamera, tvClip, tvLive, tvMV and vLine are checked, and no
      // missing-id message is produced.
      ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

      id = R.id.tvCamera;
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvClip;
      TextView tvClip = rootView.findViewById(id);
      if (tvClip == null) {
        break missingId;
      }

      id = R.id.tvLive;
      TextView tvLive = rootView.findViewById(id);
      if (tvLive == null) {
        break missingId;
      }

      id = R.id.tvMV;
      TextView tvMV = rootView.findViewById(id);
      if (tvMV == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast again here; it already passed the same cast above, so this one cannot
      // fail.
      return new MediaFragCreateEntryBinding((ConstraintLayout) rootView, bgBottom, bgMenu,
          flAlbums, flFullscreen, llEntry, rootConstraint, tvCamera, tvClip, tvLive, tvMV, vLine);
    }
    // Turns the id left by the break into its full package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
