/*
 * Holds typed references to the views of the activity_main_frame layout so callers can use them
 * without repeated lookups. A caller gets an instance from inflate, which inflates the layout and
 * hands its root to bind, or from bind directly on a view that is already inflated. bind resolves
 * twenty-eight child views by id in a fixed order and throws NullPointerException naming the first
 * one that is absent. The constructor is private, so every instance comes from bind and every
 * public field is non-null. The layout root must be a ConstraintLayout, because bind casts it.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.mainframe.widget.FloatingBottomNavigation;

public final class ActivityMainFrameBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
   * rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomNav and bottomNavWhite are two separate FloatingBottomNavigation instances, and both are
   * required, so the layout must contain both ids.
   */
  @NonNull
  public final FloatingBottomNavigation bottomNav;

  @NonNull
  public final FloatingBottomNavigation bottomNavWhite;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Only Discover has a lottie view in both the plain and the White set; Community, Message and
   * Mine have only the plain one, and Create has none.
   */
  @NonNull
  public final LocalLottieAnimationView lavCommunity;

  @NonNull
  public final LocalLottieAnimationView lavDiscover;

  @NonNull
  public final LocalLottieAnimationView lavDiscoverWhite;

  @NonNull
  public final LocalLottieAnimationView lavMessage;

  @NonNull
  public final LocalLottieAnimationView lavMine;

  /**
   * The ll and tv fields come in complete pairs: each of Community, Create, Discover, Message and
   * Mine has a plain and a White FrameLayout and TextView.
   */
  @NonNull
  public final FrameLayout llCommunity;

  @NonNull
  public final FrameLayout llCommunityWhite;

  @NonNull
  public final FrameLayout llCreate;

  @NonNull
  public final FrameLayout llCreateWhite;

  @NonNull
  public final FrameLayout llDiscover;

  @NonNull
  public final FrameLayout llDiscoverWhite;

  @NonNull
  public final FrameLayout llMessage;

  @NonNull
  public final FrameLayout llMessageWhite;

  @NonNull
  public final FrameLayout llMine;

  @NonNull
  public final FrameLayout llMineWhite;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvCommunityWhite;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvCreateWhite;

  @NonNull
  public final TextView tvDiscover;

  @NonNull
  public final TextView tvDiscoverWhite;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageWhite;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvMineWhite;

  private ActivityMainFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingBottomNavigation bottomNav,
      @NonNull FloatingBottomNavigation bottomNavWhite, @NonNull FrameLayout flContent,
      @NonNull LocalLottieAnimationView lavCommunity,
      @NonNull LocalLottieAnimationView lavDiscover,
      @NonNull LocalLottieAnimationView lavDiscoverWhite,
      @NonNull LocalLottieAnimationView lavMessage, @NonNull LocalLottieAnimationView lavMine,
      @NonNull FrameLayout llCommunity, @NonNull FrameLayout llCommunityWhite,
      @NonNull FrameLayout llCreate, @NonNull FrameLayout llCreateWhite,
      @NonNull FrameLayout llDiscover, @NonNull FrameLayout llDiscoverWhite,
      @NonNull FrameLayout llMessage, @NonNull FrameLayout llMessageWhite,
      @NonNull FrameLayout llMine, @NonNull FrameLayout llMineWhite, @NonNull TextView tvCommunity,
      @NonNull TextView tvCommunityWhite, @NonNull TextView tvCreate,
      @NonNull TextView tvCreateWhite, @NonNull TextView tvDiscover,
      @NonNull TextView tvDiscoverWhite, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageWhite, @NonNull TextView tvMine, @NonNull TextView tvMineWhite) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.bottomNavWhite = bottomNavWhite;
    this.flContent = flContent;
    this.lavCommunity = lavCommunity;
    this.lavDiscover = lavDiscover;
    this.lavDiscoverWhite = lavDiscoverWhite;
    this.lavMessage = lavMessage;
    this.lavMine = lavMine;
    this.llCommunity = llCommunity;
    this.llCommunityWhite = llCommunityWhite;
    this.llCreate = llCreate;
    this.llCreateWhite = llCreateWhite;
    this.llDiscover = llDiscover;
    this.llDiscoverWhite = llDiscoverWhite;
    this.llMessage = llMessage;
    this.llMessageWhite = llMessageWhite;
    this.llMine = llMine;
    this.llMineWhite = llMineWhite;
    this.tvCommunity = tvCommunity;
    this.tvCommunityWhite = tvCommunityWhite;
    this.tvCreate = tvCreate;
    this.tvCreateWhite = tvCreateWhite;
    this.tvDiscover = tvDiscover;
    this.tvDiscoverWhite = tvDiscoverWhite;
    this.tvMessage = tvMessage;
    this.tvMessageWhite = tvMessageWhite;
    this.tvMine = tvMine;
    this.tvMineWhite = tvMineWhite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, not a new view.
    return rootView;
  }

  @NonNull
  public static ActivityMainFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no parent to resolve against
    // and the view is not attached; the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent. parent, when given, still supplies layout params, and addView below attaches the
    // root only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so both inflate overloads throw the
    // same way on a missing view.
    return bind(root);
  }

  @NonNull
  public static ActivityMainFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // The labeled block gives one exit for failure. Any failed lookup breaks out to the throw
    // below with id still holding that view's id. Full success returns from inside the block, so
    // the code after it runs only on failure.
    missingId: {
      id = R.id.bottomNav;
      // findViewById searches the whole subtree under rootView, so these ids may sit at any depth,
      // not only among direct children.
      FloatingBottomNavigation bottomNav = rootView.findViewById(id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottomNavWhite;
      FloatingBottomNavigation bottomNavWhite = rootView.findViewById(id);
      if (bottomNavWhite == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.lavCommunity;
      LocalLottieAnimationView lavCommunity = rootView.findViewById(id);
      if (lavCommunity == null) {
        break missingId;
      }

      id = R.id.lavDiscover;
      LocalLottieAnimationView lavDiscover = rootView.findViewById(id);
      if (lavDiscover == null) {
        break missingId;
      }

      id = R.id.lavDiscoverWhite;
      LocalLottieAnimationView lavDiscoverWhite = rootView.findViewById(id);
      if (lavDiscoverWhite == null) {
        break missingId;
      }

      id = R.id.lavMessage;
      LocalLottieAnimationView lavMessage = rootView.findViewById(id);
      if (lavMessage == null) {
        break missingId;
      }

      id = R.id.lavMine;
      LocalLottieAnimationView lavMine = rootView.findViewById(id);
      if (lavMine == null) {
        break missingId;
      }

      id = R.id.llCommunity;
      FrameLayout llCommunity = rootView.findViewById(id);
      if (llCommunity == null) {
        break missingId;
      }

      id = R.id.llCommunityWhite;
      FrameLayout llCommunityWhite = rootView.findViewById(id);
      if (llCommunityWhite == null) {
        break missingId;
      }

      id = R.id.llCreate;
      FrameLayout llCreate = rootView.findViewById(id);
      if (llCreate == null) {
        break missingId;
      }

      id = R.id.llCreateWhite;
      FrameLayout llCreateWhite = rootView.findViewById(id);
      if (llCreateWhite == null) {
        break missingId;
      }

      id = R.id.llDiscover;
      FrameLayout llDiscover = rootView.findViewById(id);
      if (llDiscover == null) {
        break missingId;
      }

      id = R.id.llDiscoverWhite;
      FrameLayout llDiscoverWhite = rootView.findViewById(id);
      if (llDiscoverWhite == null) {
        break missingId;
      }

      id = R.id.llMessage;
      FrameLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llMessageWhite;
      FrameLayout llMessageWhite = rootView.findViewById(id);
      if (llMessageWhite == null) {
        break missingId;
      }

      id = R.id.llMine;
      FrameLayout llMine = rootView.findViewById(id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.llMineWhite;
      FrameLayout llMineWhite = rootView.findViewById(id);
      if (llMineWhite == null) {
        break missingId;
      }

      id = R.id.tvCommunity;
      TextView tvCommunity = rootView.findViewById(id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.tvCommunityWhite;
      TextView tvCommunityWhite = rootView.findViewById(id);
      if (tvCommunityWhite == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvCreateWhite;
      TextView tvCreateWhite = rootView.findViewById(id);
      if (tvCreateWhite == null) {
        break missingId;
      }

      id = R.id.tvDiscover;
      TextView tvDiscover = rootView.findViewById(id);
      if (tvDiscover == null) {
        break missingId;
      }

      id = R.id.tvDiscoverWhite;
      TextView tvDiscoverWhite = rootView.findViewById(id);
      if (tvDiscoverWhite == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageWhite;
      TextView tvMessageWhite = rootView.findViewById(id);
      if (tvMessageWhite == null) {
        break missingId;
      }

      id = R.id.tvMine;
      TextView tvMine = rootView.findViewById(id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tvMineWhite;
      TextView tvMineWhite = rootView.findViewById(id);
      if (tvMineWhite == null) {
        break missingId;
      }

      // Arguments are matched to the constructor by position, and many of them share a type (ten
      // FrameLayouts, ten TextViews). Swapping two of them would compile but bind the wrong views.
      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityMainFrameBinding((ConstraintLayout) rootView, bottomNav, bottomNavWhite,
          flContent, lavCommunity, lavDiscover, lavDiscoverWhite, lavMessage, lavMine, llCommunity,
          llCommunityWhite, llCreate, llCreateWhite, llDiscover, llDiscoverWhite, llMessage,
          llMessageWhite, llMine, llMineWhite, tvCommunity, tvCommunityWhite, tvCreate, tvCreateWhite,
          tvDiscover, tvDiscoverWhite, tvMessage, tvMessageWhite, tvMine, tvMineWhite);
    }
    // Turns the numeric id into its full resource name so the message names the view, e.g.
    // "com.selvinor.SelneLio:id/tvMine" when tvMine is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps bind's @NonNull contract; callers never
    // receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
