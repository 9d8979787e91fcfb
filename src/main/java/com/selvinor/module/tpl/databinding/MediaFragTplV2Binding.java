/*
 * Binds the views of layout media_frag_tpl_v2, whose root is a ConstraintLayout, to typed final
 * fields. The inflate overloads only inflate the layout, optionally add it to a parent, and
 * delegate to bind. bind resolves the six required views in a fixed order and builds the title
 * bar's nested binding along the way. A missing view aborts with a NullPointerException that names
 * its id, so callers never see a half-filled binding.
 */
package com.selvinor.module.tpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.tpl.R;

import selnelio.medialib.databinding.MediaTitleBarBinding;
import selnelio.medialib.media.widget.MediaInputPanel;

public final class MediaFragTplV2Binding implements ViewBinding {
  /**
   * Same object that bind received; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnLabelAdd;

  @NonNull
  public final FrameLayout flVipAttention;

  /**
   * Nested binding for the title bar view; its own fields give access to the bar's children.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final MediaInputPanel mtpInput;

  @NonNull
  public final RecyclerViewWrapper rvVpThumb;

  @NonNull
  public final ViewPager vpTpl;

  /**
   * Reachable only through bind, which guarantees no argument is null.
   */
  private MediaFragTplV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnLabelAdd, @NonNull FrameLayout flVipAttention,
      @NonNull MediaTitleBarBinding mediaActionBar, @NonNull MediaInputPanel mtpInput,
      @NonNull RecyclerViewWrapper rvVpThumb, @NonNull ViewPager vpTpl) {
    this.rootView = rootView;
    this.btnLabelAdd = btnLabelAdd;
    this.flVipAttention = flVipAttention;
    this.mediaActionBar = mediaActionBar;
    this.mtpInput = mtpInput;
    this.rvVpThumb = rvVpThumb;
    this.vpTpl = vpTpl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragTplV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root carries no container layout params until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragTplV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root manually, so the returned binding's root
    // is the inflated view itself and not the parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.media_frag_tpl_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragTplV2Binding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    // Each step assigns id before its lookup, so the exception below reports exactly the view
    // whose lookup failed first.
    missingId: {
      id = R.id.btn_label_add;
      AppCompatTextView btnLabelAdd = (AppCompatTextView) rootView.findViewById(id);
      if (btnLabelAdd == null) {
        break missingId;
      }

      id = R.id.fl_vip_attention;
      FrameLayout flVipAttention = (FrameLayout) rootView.findViewById(id);
      if (flVipAttention == null) {
        break missingId;
      }

      id = R.id.media_action_bar;
      // Kept untyped because only the nested binding's bind needs it.
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.mtp_input;
      MediaInputPanel mtpInput = (MediaInputPanel) rootView.findViewById(id);
      if (mtpInput == null) {
        break missingId;
      }

      id = R.id.rv_vp_thumb;
      RecyclerViewWrapper rvVpThumb = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvVpThumb == null) {
        break missingId;
      }

      id = R.id.vp_tpl;
      ViewPager vpTpl = (ViewPager) rootView.findViewById(id);
      if (vpTpl == null) {
        break missingId;
      }

      // Cast to ConstraintLayout happens last; a root of another type throws ClassCastException
      // here.
      return new MediaFragTplV2Binding((ConstraintLayout) rootView, btnLabelAdd, flVipAttention,
          binding_mediaActionBar, mtpInput, rvVpThumb, vpTpl);
    }
    // Turns the numeric id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
