/*
 * Wraps the dialog_record_exit layout so callers reach its root and three text views through typed
 * fields instead of repeated lookups. Both inflate overloads end in bind, which finds each
 * required child by id. It throws naming the first id it cannot find, and otherwise builds a
 * binding that holds every view.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperLinearLayout;

import selnelio.medialib.R;

/**
 * The constructor is private, so instances come from bind, which passes in views it has already
 * checked for null.
 */
public final class DialogRecordExitBinding implements ViewBinding {
  @NonNull
  private final SuperLinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExitPager;

  @NonNull
  public final TextView tvReRecord;

  private DialogRecordExitBinding(@NonNull SuperLinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvExitPager, @NonNull TextView tvReRecord) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvExitPager = tvExitPager;
    this.tvReRecord = tvReRecord;
  }

  @Override
  @NonNull
  public SuperLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means any layout_ attributes on the root element get no container to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with false lets the parent supply layout params while still
    // returning the layout root, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.dialog_record_exit, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordExitBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvExitPager;
      TextView tvExitPager = rootView.findViewById(id);
      if (tvExitPager == null) {
        break missingId;
      }

      id = R.id.tvReRecord;
      TextView tvReRecord = rootView.findViewById(id);
      if (tvReRecord == null) {
        break missingId;
      }

      return new DialogRecordExitBinding((SuperLinearLayout) rootView, tvCancel, tvExitPager,
          tvReRecord);
    }
    // If only tvExitPager is absent, id still holds R.id.tvExitPager here, so the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
