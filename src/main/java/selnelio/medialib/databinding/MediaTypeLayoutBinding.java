/*
 * Turns the media_type_layout resource into a typed holder for its root KeyboardLayout and
 * twenty-one child views, so callers use fields instead of repeated lookups. Both inflate
 * overloads end in bind, which is the only caller of the private constructor. bind can also be
 * called directly on a view tree inflated elsewhere. It resolves each child by id in a fixed
 * order, stops at the first one that is absent and throws with that id's resource name, so an
 * instance exists only when every field is non-null. Apart from these final references the object
 * holds no state.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.KeyboardLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaTypeLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete KeyboardLayout type. bind casts the
   * passed view to this type, so a layout whose top element is any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final KeyboardLayout rootView;

  /**
   * Every public field is final and is set once by the constructor from a lookup that bind has
   * already checked for null, so readers need no null checks.
   */
  @NonNull
  public final ImageView mediaBtnTypePanelContent;

  @NonNull
  public final FrameLayout mediaFlRetry;

  @NonNull
  public final FrameLayout mediaLoadingView;

  /**
   * There are two edit fields, one plain and one suffixed Top. The clear CheckImageView, the
   * RelativeLayout field wrapper and the TvCalc text each come in the same two variants, bound
   * from separate ids.
   */
  @NonNull
  public final EditText mediaTypePanelEtField;

  @NonNull
  public final EditText mediaTypePanelEtFieldTop;

  @NonNull
  public final FrameLayout mediaTypePanelFlBottom;

  @NonNull
  public final CheckImageView mediaTypePanelIvClear;

  @NonNull
  public final CheckImageView mediaTypePanelIvClearTop;

  @NonNull
  public final LinearLayout mediaTypePanelLlTop;

  @NonNull
  public final RadioButton mediaTypePanelRbColor;

  @NonNull
  public final RadioButton mediaTypePanelRbEnter;

  @NonNull
  public final RadioButton mediaTypePanelRbTypeface;

  @NonNull
  public final RadioGroup mediaTypePanelRgSwitcher;

  @NonNull
  public final RelativeLayout mediaTypePanelRlFieldBottom;

  @NonNull
  public final RelativeLayout mediaTypePanelRlFieldTop;

  /**
   * RecyclerViewWrapper is a library view type, and the lookup in bind casts the found view to it.
   * The element with this id must therefore be that class or a subclass.
   */
  @NonNull
  public final RecyclerViewWrapper mediaTypePanelRvColor;

  @NonNull
  public final RecyclerViewWrapper mediaTypePanelRvTypeface;

  @NonNull
  public final TextView mediaTypePanelTvCalc;

  @NonNull
  public final TextView mediaTypePanelTvCalcTop;

  @NonNull
  public final TextView mediaTypePanelTvDone;

  @NonNull
  public final FrameLayout mediaTypePanelTypefaceContainer;

  /**
   * Private, so instances come only from bind after every view has been found. The constructor
   * only stores references and checks nothing itself.
   */
  private MediaTypeLayoutBinding(@NonNull KeyboardLayout rootView,
      @NonNull ImageView mediaBtnTypePanelContent, @NonNull FrameLayout mediaFlRetry,
      @NonNull FrameLayout mediaLoadingView, @NonNull EditText mediaTypePanelEtField,
      @NonNull EditText mediaTypePanelEtFieldTop, @NonNull FrameLayout mediaTypePanelFlBottom,
      @NonNull CheckImageView mediaTypePanelIvClear,
      @NonNull CheckImageView mediaTypePanelIvClearTop,
      @NonNull LinearLayout mediaTypePanelLlTop, @NonNull RadioButton mediaTypePanelRbColor,
      @NonNull RadioButton mediaTypePanelRbEnter, @NonNull RadioButton mediaTypePanelRbTypeface,
      @NonNull RadioGroup mediaTypePanelRgSwitcher,
      @NonNull RelativeLayout mediaTypePanelRlFieldBottom,
      @NonNull RelativeLayout mediaTypePanelRlFieldTop,
      @NonNull RecyclerViewWrapper mediaTypePanelRvColor,
      @NonNull RecyclerViewWrapper mediaTypePanelRvTypeface, @NonNull TextView mediaTypePanelTvCalc,
      @NonNull TextView mediaTypePanelTvCalcTop, @NonNull TextView mediaTypePanelTvDone,
      @NonNull FrameLayout mediaTypePanelTypefaceContainer) {
    this.rootView = rootView;
    this.mediaBtnTypePanelContent = mediaBtnTypePanelContent;
    this.mediaFlRetry = mediaFlRetry;
    this.mediaLoadingView = mediaLoadingView;
    this.mediaTypePanelEtField = mediaTypePanelEtField;
    this.mediaTypePanelEtFieldTop = mediaTypePanelEtFieldTop;
    this.mediaTypePanelFlBottom = mediaTypePanelFlBottom;
    this.mediaTypePanelIvClear = mediaTypePanelIvClear;
    this.mediaTypePanelIvClearTop = mediaTypePanelIvClearTop;
    this.mediaTypePanelLlTop = mediaTypePanelLlTop;
    this.mediaTypePanelRbColor = mediaTypePanelRbColor;
    this.mediaTypePanelRbEnter = mediaTypePanelRbEnter;
    this.mediaTypePanelRbTypeface = mediaTypePanelRbTypeface;
    this.mediaTypePanelRgSwitcher = mediaTypePanelRgSwitcher;
    this.mediaTypePanelRlFieldBottom = mediaTypePanelRlFieldBottom;
    this.mediaTypePanelRlFieldTop = mediaTypePanelRlFieldTop;
    this.mediaTypePanelRvColor = mediaTypePanelRvColor;
    this.mediaTypePanelRvTypeface = mediaTypePanelRvTypeface;
    this.mediaTypePanelTvCalc = mediaTypePanelTvCalc;
    this.mediaTypePanelTvCalcTop = mediaTypePanelTvCalcTop;
    this.mediaTypePanelTvDone = mediaTypePanelTvDone;
    this.mediaTypePanelTypefaceContainer = mediaTypePanelTypefaceContainer;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower KeyboardLayout return type, so callers get the
   * specific root class without casting.
   */
  @Override
  @NonNull
  public KeyboardLayout getRoot() {
    return rootView;
  }

  /**
   * For when no parent is known: it passes null and false, so the root is inflated without parent
   * layout params and is not attached anywhere.
   */
  @NonNull
  public static MediaTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false and adds the view by hand afterwards. The binding's
   * root is then the inflated view itself, not the parent that LayoutInflater returns when it
   * attaches. A given parent still supplies layout params during inflation. If attachToParent is
   * true, parent must be non-null, or addView is called on null and throws NullPointerException.
   */
  @NonNull
  public static MediaTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when a required view is missing, the exception is thrown while
    // the root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any inflated view tree, not only one from inflate. findViewById searches rootView and
   * its descendants, so the root itself could match an id.
   */
  @NonNull
  public static MediaTypeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below. id is
    // assigned before each lookup, so on break it still holds the id that was not found. Example:
    // if media_fl_retry is absent, the first lookup succeeds, id becomes R.id.media_fl_retry and
    // the null check breaks. The message then names that resource, and the remaining nineteen
    // views are never searched.
    missingId: {
      id = R.id.media_btn_type_panel_content;
      // findViewById's generic result is cast on assignment. A view with this id but a different
      // class therefore throws ClassCastException here instead of being reported as missing.
      ImageView mediaBtnTypePanelContent = rootView.findViewById(id);
      if (mediaBtnTypePanelContent == null) {
        break missingId;
      }

      id = R.id.media_fl_retry;
      FrameLayout mediaFlRetry = rootView.findViewById(id);
      if (mediaFlRetry == null) {
        break missingId;
      }

      id = R.id.media_loading_view;
      FrameLayout mediaLoadingView = rootView.findViewById(id);
      if (mediaLoadingView == null) {
        break missingId;
      }

      id = R.id.media_type_panel_et_field;
      EditText mediaTypePanelEtField = rootView.findViewById(id);
      if (mediaTypePanelEtField == null) {
        break missingId;
      }

      id = R.id.media_type_panel_et_field_top;
      EditText mediaTypePanelEtFieldTop = rootView.findViewById(id);
      if (mediaTypePanelEtFieldTop == null) {
        break missingId;
      }

      id = R.id.media_type_panel_fl_bottom;
      FrameLayout mediaTypePanelFlBottom = rootView.findViewById(id);
      if (mediaTypePanelFlBottom == null) {
        break missingId;
      }

      id = R.id.media_type_panel_iv_clear;
      CheckImageView mediaTypePanelIvClear = rootView.findViewById(id);
      if (mediaTypePanelIvClear == null) {
        break missingId;
      }

      id = R.id.media_type_panel_iv_clear_top;
      CheckImageView mediaTypePanelIvClearTop = rootView.findViewById(id);
      if (mediaTypePanelIvClearTop == null) {
        break missingId;
      }

      id = R.id.media_type_panel_ll_top;
      LinearLayout mediaTypePanelLlTop = rootView.findViewById(id);
      if (mediaTypePanelLlTop == null) {
        break missingId;
      }

      id = R.id.media_type_panel_rb_color;
      RadioButton mediaTypePanelRbColor = rootView.findViewById(id);
      if (mediaTypePanelRbColor == null) {
        break missingId;
      }

      id = R.id.media_type_panel_rb_enter;
      RadioButton mediaTypePanelRbEnter = rootView.findViewById(id);
      if (mediaTypePanelRbEnter == null) {
        break missingId;
      }

      id = R.id.media_type_panel_rb_typeface;
      RadioButton mediaTypePanelRbTypeface = rootView.findViewById(id);
      if (mediaTypePanelRbTypeface == null) {
        break missingId;
      }

      id = R.id.media_type_panel_rg_switcher;
      RadioGroup mediaTypePanelRgSwitcher = rootView.findViewById(id);
      if (mediaTypePanelRgSwitcher == null) {
        break missingId;
      }

      id = R.id.media_type_panel_rl_field_bottom;
      RelativeLayout mediaTypePanelRlFieldBottom = rootView.findViewById(id);
      if (mediaTypePanelRlFieldBottom == null) {
        break missingId;
      }

      id = R.id.media_type_panel_rl_field_top;
      RelativeLayout mediaTypePanelRlFieldTop = rootView.findViewById(id);
      if (mediaTypePanelRlFieldTop == null) {
        break missingId;
      }

      id = R.id.media_type_panel_rv_color;
      RecyclerViewWrapper mediaTypePanelRvColor = rootView.findViewById(id);
      if (mediaTypePanelRvColor == null) {
        break missingId;
      }

      id = R.id.media_type_panel_rv_typeface;
      RecyclerViewWrapper mediaTypePanelRvTypeface = rootView.findViewById(id);
      if (mediaTypePanelRvTypeface == null) {
        break missingId;
      }

      id = R.id.media_type_panel_tv_calc;
      TextView mediaTypePanelTvCalc = rootView.findViewById(id);
      if (mediaTypePanelTvCalc == null) {
        break missingId;
      }

      id = R.id.media_type_panel_tv_calc_top;
      TextView mediaTypePanelTvCalcTop = rootView.findViewById(id);
      if (mediaTypePanelTvCalcTop == null) {
        break missingId;
      }

      id = R.id.media_type_panel_tv_done;
      TextView mediaTypePanelTvDone = rootView.findViewById(id);
      if (mediaTypePanelTvDone == null) {
        break missingId;
      }

      id = R.id.media_type_panel_typeface_container;
      FrameLayout mediaTypePanelTypefaceContainer = rootView.findViewById(id);
      if (mediaTypePanelTypefaceContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The cast of rootView happens
      // here, last, so a wrong root type shows up only after every child was found.
      return new MediaTypeLayoutBinding((KeyboardLayout) rootView, mediaBtnTypePanelContent,
          mediaFlRetry, mediaLoadingView, mediaTypePanelEtField, mediaTypePanelEtFieldTop,
          mediaTypePanelFlBottom, mediaTypePanelIvClear, mediaTypePanelIvClearTop,
          mediaTypePanelLlTop, mediaTypePanelRbColor, mediaTypePanelRbEnter,
          mediaTypePanelRbTypeface, mediaTypePanelRgSwitcher, mediaTypePanelRlFieldBottom,
          mediaTypePanelRlFieldTop, mediaTypePanelRvColor, mediaTypePanelRvTypeface,
          mediaTypePanelTvCalc, mediaTypePanelTvCalcTop, mediaTypePanelTvDone,
          mediaTypePanelTypefaceContainer);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/name
    // form for the message. The local variable shares the label's name, which Java allows because
    // labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException. Callers can tell it apart from other null
    // dereferences only by the message prefix, not by its type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
