/*
 * Holds typed references to the views of the frag_edit_entry layout: the draft list, its count,
 * the empty and menu texts, the border view and an included title bar. inflate builds the layout
 * and hands its root to bind. bind looks up ten ids in order and stops at the first missing one by
 * throwing with its resource name. The title bar is stored as its own binding, made from the view
 * found under mediaActionBar, so its children are reached through that nested object.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.common.PeekColorCircleView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

import selnelio.medialib.databinding.MediaTitleBarTransparentBinding;

public final class FragEditEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PeekColorCircleView borderView;

  @NonNull
  public final LinearLayout llMenu;

  /**
   * A nested binding rather than a view; it wraps whatever view carries the mediaActionBar id in
   * this layout.
   */
  @NonNull
  public final MediaTitleBarTransparentBinding mediaActionBar;

  @NonNull
  public final RecyclerViewWrapper rvDraft;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvDeleteSelected;

  @NonNull
  public final TextView tvDraftCount;

  @NonNull
  public final TextView tvEditDraft;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelectAll;

  private FragEditEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PeekColorCircleView borderView, @NonNull LinearLayout llMenu,
      @NonNull MediaTitleBarTransparentBinding mediaActionBar,
      @NonNull RecyclerViewWrapper rvDraft, @NonNull TextView tvCreate,
      @NonNull TextView tvDeleteSelected, @NonNull TextView tvDraftCount,
      @NonNull TextView tvEditDraft, @NonNull TextView tvEmpty, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.llMenu = llMenu;
    this.mediaActionBar = mediaActionBar;
    this.rvDraft = rvDraft;
    this.tvCreate = tvCreate;
    this.tvDeleteSelected = tvDeleteSelected;
    this.tvDraftCount = tvDraftCount;
    this.tvEditDraft = tvEditDraft;
    this.tvEmpty = tvEmpty;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragEditEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragEditEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the layout's root, not the parent, is returned for
    // bind; addView attaches it afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_edit_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragEditEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.borderView;
      PeekColorCircleView borderView = rootView.findViewById(id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.mediaActionBar;
      // Found as a plain View because only the id's presence is checked here; its type and
      // children are left to MediaTitleBarTransparentBinding.bind in the next step.
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // Called only after the null check above, so it never receives null, and it runs before
      // rvDraft and the later ids are looked up.
      MediaTitleBarTransparentBinding binding_mediaActionBar = MediaTitleBarTransparentBinding.bind(mediaActionBar);

      id = R.id.rvDraft;
      RecyclerViewWrapper rvDraft = rootView.findViewById(id);
      if (rvDraft == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvDeleteSelected;
      TextView tvDeleteSelected = rootView.findViewById(id);
      if (tvDeleteSelected == null) {
        break missingId;
      }

      id = R.id.tvDraftCount;
      TextView tvDraftCount = rootView.findViewById(id);
      if (tvDraftCount == null) {
        break missingId;
      }

      id = R.id.tvEditDraft;
      TextView tvEditDraft = rootView.findViewById(id);
      if (tvEditDraft == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the nested title bar binding is passed
      // in place of the raw view found under mediaActionBar.
      return new FragEditEntryBinding((ConstraintLayout) rootView, borderView, llMenu,
          binding_mediaActionBar, rvDraft, tvCreate, tvDeleteSelected, tvDraftCount, tvEditDraft,
          tvEmpty, tvSelectAll);
    }
    // If tvEmpty were the first absent view, id would equal R.id.tvEmpty here, and the thrown
    // message would end with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
