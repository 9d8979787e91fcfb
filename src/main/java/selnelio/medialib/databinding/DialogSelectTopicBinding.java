/*
 * Gives typed access to the root and five children of the dialog_select_topic layout: an image
 * view, a DpDragRefreshRecyclerView, a BLRelativeLayout and two text views. inflate builds the
 * view tree and hands it to bind. bind resolves the children in a fixed order and either returns a
 * binding holding all of them or throws with the name of the first id it could not find. Each
 * field is final and set once by the private constructor.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLRelativeLayout;

import selnelio.medialib.R;

public final class DialogSelectTopicBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final DpDragRefreshRecyclerView rvSelectTopic;

  @NonNull
  public final BLRelativeLayout titleBar;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectTopicBinding(@NonNull BLLinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull DpDragRefreshRecyclerView rvSelectTopic, @NonNull BLRelativeLayout titleBar,
      @NonNull TextView tvOperate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvSelectTopic = rvSelectTopic;
    this.titleBar = titleBar;
    this.tvOperate = tvOperate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_topic, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTopicBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a failure can name the missing view.
    int id;
    // Lookups run in field order: with ivClose present but rvSelectTopic missing, the break leaves
    // id at R.id.rvSelectTopic and the last three ids are never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvSelectTopic;
      DpDragRefreshRecyclerView rvSelectTopic = rootView.findViewById(id);
      if (rvSelectTopic == null) {
        break missingId;
      }

      id = R.id.titleBar;
      BLRelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvOperate;
      TextView tvOperate = rootView.findViewById(id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root element is a BLLinearLayout.
      return new DialogSelectTopicBinding((BLLinearLayout) rootView, ivClose, rvSelectTopic,
          titleBar, tvOperate, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable; it
    // throws Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
