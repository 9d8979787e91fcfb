/*
 * Binds the template import dialog layout, rooted in a LinearLayout, to four text views for
 * cancel, import, take-photo and the title. Both inflate overloads end in bind, which looks the
 * four views up in a fixed order. It returns a binding only when all four are found, so every
 * public field is non-null once construction succeeds.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class MediaDialogTplImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mediaTvActionCancel;

  @NonNull
  public final TextView mediaTvActionImport;

  @NonNull
  public final TextView mediaTvActionTakePhoto;

  @NonNull
  public final TextView mediaTvActionTitle;

  /**
   * Private so that instances come only from bind, which has already checked each argument.
   */
  private MediaDialogTplImportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mediaTvActionCancel, @NonNull TextView mediaTvActionImport,
      @NonNull TextView mediaTvActionTakePhoto, @NonNull TextView mediaTvActionTitle) {
    this.rootView = rootView;
    this.mediaTvActionCancel = mediaTvActionCancel;
    this.mediaTvActionImport = mediaTvActionImport;
    this.mediaTvActionTakePhoto = mediaTvActionTakePhoto;
    this.mediaTvActionTitle = mediaTvActionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaDialogTplImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaDialogTplImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_dialog_tpl_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaDialogTplImportBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run cancel, import, take photo, then title. If both import and title were
    // missing, the exception names import, since the block breaks at the first failure and id
    // still holds that value.
    missingId: {
      id = R.id.media_tv_action_cancel;
      TextView mediaTvActionCancel = rootView.findViewById(id);
      if (mediaTvActionCancel == null) {
        break missingId;
      }

      id = R.id.media_tv_action_import;
      TextView mediaTvActionImport = rootView.findViewById(id);
      if (mediaTvActionImport == null) {
        break missingId;
      }

      id = R.id.media_tv_action_take_photo;
      TextView mediaTvActionTakePhoto = rootView.findViewById(id);
      if (mediaTvActionTakePhoto == null) {
        break missingId;
      }

      id = R.id.media_tv_action_title;
      TextView mediaTvActionTitle = rootView.findViewById(id);
      if (mediaTvActionTitle == null) {
        break missingId;
      }

      // Because the root is cast rather than looked up, bind must receive the layout's top view
      // itself, not a child of it.
      return new MediaDialogTplImportBinding((LinearLayout) rootView, mediaTvActionCancel,
          mediaTvActionImport, mediaTvActionTakePhoto, mediaTvActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
