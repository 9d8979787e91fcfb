/*
 * Turns the layout resource media_fragment_flip into a typed holder with a RelativeLayout root and
 * seven descendants: three TextViews, a LinearLayout, a FrameLayout, a CheckTextView and a
 * RecyclerViewWrapper. inflate creates the tree and always finishes in bind, and bind is also the
 * entry point for a tree that already exists. bind checks every view before building the object,
 * so a layout that lacks any id fails at once with that id's name. The fields are final, and
 * getRoot returns the same view that was bound.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaFragmentFlipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final LinearLayout lineBottomContainer;

  @NonNull
  public final CheckTextView mediaActionBarUp;

  @NonNull
  public final FrameLayout mediaFlContent;

  @NonNull
  public final RecyclerViewWrapper rcvSelector;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView tvFragSelectorEmpty;

  /**
   * Private, so bind is the only way to get an instance and every field has been checked first.
   */
  private MediaFragmentFlipBinding(@NonNull RelativeLayout rootView, @NonNull TextView btNext,
      @NonNull LinearLayout lineBottomContainer, @NonNull CheckTextView mediaActionBarUp,
      @NonNull FrameLayout mediaFlContent, @NonNull RecyclerViewWrapper rcvSelector,
      @NonNull TextView textTime, @NonNull TextView tvFragSelectorEmpty) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.lineBottomContainer = lineBottomContainer;
    this.mediaActionBarUp = mediaActionBarUp;
    this.mediaFlContent = mediaFlContent;
    this.rcvSelector = rcvSelector;
    this.textTime = textTime;
    this.tvFragSelectorEmpty = tvFragSelectorEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentFlipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither sizes the root against a container nor attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentFlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and that
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.media_fragment_flip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentFlipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order decides which id is reported. If both bt_next and text_time are missing,
    // the message names bt_next, because the first failed lookup leaves the block.
    missingId: {
      id = R.id.bt_next;
      // findViewById searches rootView and its descendants. A view that has the id but another
      // type fails the assignment with ClassCastException, not with the missing-view message.
      TextView btNext = rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.line_bottom_container;
      LinearLayout lineBottomContainer = rootView.findViewById(id);
      if (lineBottomContainer == null) {
        break missingId;
      }

      id = R.id.media_action_bar_up;
      CheckTextView mediaActionBarUp = rootView.findViewById(id);
      if (mediaActionBarUp == null) {
        break missingId;
      }

      id = R.id.media_fl_content;
      FrameLayout mediaFlContent = rootView.findViewById(id);
      if (mediaFlContent == null) {
        break missingId;
      }

      id = R.id.rcv_selector;
      RecyclerViewWrapper rcvSelector = rootView.findViewById(id);
      if (rcvSelector == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.tv_frag_selector_empty;
      TextView tvFragSelectorEmpty = rootView.findViewById(id);
      if (tvFragSelectorEmpty == null) {
        break missingId;
      }

      // Arguments are positional. btNext, textTime and tvFragSelectorEmpty are all TextViews, so
      // swapping two of them still compiles but puts the wrong view in a field.
      return new MediaFragmentFlipBinding((RelativeLayout) rootView, btNext,
          lineBottomContainer, mediaActionBarUp, mediaFlContent, rcvSelector, textTime,
          tvFragSelectorEmpty);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
