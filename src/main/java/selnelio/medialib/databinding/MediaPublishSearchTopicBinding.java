/*
 * Binds layout media_publish_search_topic, whose root is a SuperConstraintLayout, to seven typed
 * views: two TextViews, an EditText, two ImageViews, a LinearLayout and a RecyclerViewWrapper.
 * inflate inflates the layout and passes its root to bind; bind may also be called on a root
 * already inflated from that layout. bind finds each id in a fixed order and builds the binding
 * only after all seven are found, so no field is ever null. The first id that is absent is
 * reported in a NullPointerException that carries its resource name.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaPublishSearchTopicBinding implements ViewBinding {

  /**
   * Private and returned by getRoot() as a SuperConstraintLayout, so no cast is needed by callers.
   */
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final EditText etTopic;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearchClear;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerViewWrapper rvTopic;

  @NonNull
  public final TextView tvTitle;

  /**
   * Callers cannot build a binding from arbitrary views; only bind, after its null checks, reaches
   * this constructor.
   */
  private MediaPublishSearchTopicBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull TextView emptyView, @NonNull EditText etTopic, @NonNull ImageView ivBack,
      @NonNull ImageView ivSearchClear, @NonNull LinearLayout llSearch,
      @NonNull RecyclerViewWrapper rvTopic, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.etTopic = etTopic;
    this.ivBack = ivBack;
    this.ivSearchClear = ivSearchClear;
    this.llSearch = llSearch;
    this.rvTopic = rvTopic;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPublishSearchTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPublishSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching gives the root LayoutParams for that parent
    // while returning the layout root for bind; addView below attaches it only on request and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.media_publish_search_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPublishSearchTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup so that, when a lookup returns null, it names the view
      // that failed.
      id = R.id.empty_view;
      TextView emptyView = (TextView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.et_topic;
      // A view with this id that is not an EditText makes the cast throw ClassCastException before
      // the null test runs.
      EditText etTopic = (EditText) rootView.findViewById(id);
      if (etTopic == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search_clear;
      ImageView ivSearchClear = (ImageView) rootView.findViewById(id);
      if (ivSearchClear == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = (LinearLayout) rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      // Same rule here: the view with id rv_topic must be a RecyclerViewWrapper, or the cast
      // throws ClassCastException.
      RecyclerViewWrapper rvTopic = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a SuperConstraintLayout; any other root class throws
      // ClassCastException here, after all seven lookups succeed.
      return new MediaPublishSearchTopicBinding((SuperConstraintLayout) rootView, emptyView,
          etTopic, ivBack, ivSearchClear, llSearch, rvTopic, tvTitle);
    }
    // Example: if empty_view, et_topic and iv_back are found but iv_search_clear is not, id holds
    // R.id.iv_search_clear and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
