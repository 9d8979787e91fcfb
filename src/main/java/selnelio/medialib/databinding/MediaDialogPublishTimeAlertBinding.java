/*
 * Binds the publish time alert dialog layout, rooted in a LinearLayout, to its close button and
 * alert text view. The no-parent inflate overload delegates to the three-argument one, which
 * inflates, optionally attaches, and hands the root to bind. bind checks the button first and the
 * text view second, and stops at the first one that is missing.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class MediaDialogPublishTimeAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mediaBtnClose;

  @NonNull
  public final TextView mediaTvImportTimeAlert;

  private MediaDialogPublishTimeAlertBinding(@NonNull LinearLayout rootView,
      @NonNull Button mediaBtnClose, @NonNull TextView mediaTvImportTimeAlert) {
    this.rootView = rootView;
    this.mediaBtnClose = mediaBtnClose;
    this.mediaTvImportTimeAlert = mediaTvImportTimeAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaDialogPublishTimeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaDialogPublishTimeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_dialog_publish_time_alert, parent, false);
    // A true attachToParent with a null parent, which the annotation allows, throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaDialogPublishTimeAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.media_btn_close;
      Button mediaBtnClose = rootView.findViewById(id);
      if (mediaBtnClose == null) {
        break missingId;
      }

      id = R.id.media_tv_import_time_alert;
      TextView mediaTvImportTimeAlert = rootView.findViewById(id);
      if (mediaTvImportTimeAlert == null) {
        break missingId;
      }

      return new MediaDialogPublishTimeAlertBinding((LinearLayout) rootView, mediaBtnClose,
          mediaTvImportTimeAlert);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package-qualified
    // name, so a missing close button yields a message ending in that button's resource name
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
