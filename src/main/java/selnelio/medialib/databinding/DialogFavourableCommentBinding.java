/*
 * Binds dialog_favourable_comment, a LinearLayout root holding a Button, two ImageViews and a
 * TextView. inflate builds the tree and delegates to bind. bind looks each child up by id, in the
 * order btn_favourable, iv_close_dialog, iv_favourable, tv_no_like, and builds the binding only
 * when all four exist.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class DialogFavourableCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFavourable;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivFavourable;

  @NonNull
  public final TextView tvNoLike;

  private DialogFavourableCommentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFavourable, @NonNull ImageView ivCloseDialog,
      @NonNull ImageView ivFavourable, @NonNull TextView tvNoLike) {
    this.rootView = rootView;
    this.btnFavourable = btnFavourable;
    this.ivCloseDialog = ivCloseDialog;
    this.ivFavourable = ivFavourable;
    this.tvNoLike = tvNoLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFavourableCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFavourableCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the root pick up parent's layout params.
    // Attachment is left to the addView call below.
    View root = inflater.inflate(R.layout.dialog_favourable_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFavourableCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of the block carries the failing
    // id to the throw below. Once one child is missing, the later ones are not searched.
    missingId: {
      id = R.id.btn_favourable;
      Button btnFavourable = rootView.findViewById(id);
      if (btnFavourable == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = rootView.findViewById(id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.iv_favourable;
      ImageView ivFavourable = rootView.findViewById(id);
      if (ivFavourable == null) {
        break missingId;
      }

      id = R.id.tv_no_like;
      TextView tvNoLike = rootView.findViewById(id);
      if (tvNoLike == null) {
        break missingId;
      }

      // Fields and arguments follow the lookup order, and the root cast assumes the layout's root
      // is a LinearLayout.
      return new DialogFavourableCommentBinding((LinearLayout) rootView, btnFavourable,
          ivCloseDialog, ivFavourable, tvNoLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
