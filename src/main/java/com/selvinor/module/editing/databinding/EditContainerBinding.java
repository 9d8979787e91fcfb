/*
 * Holds typed references to the views of the edit_container layout, so callers can reach the track
 * containers, timescale, drag view, text labels and lines without repeated lookups. Either inflate
 * method builds the layout and hands its root to bind. bind looks up seventeen child ids under
 * that root and constructs the binding only when every one is found. All references are final and
 * set once in the private constructor, so a binding reflects the view tree as it was when bind
 * ran. bind can also be called directly on a tree inflated elsewhere, as long as its root is a
 * ConstraintLayout.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.pager.RoundImageView;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.widget.drag.Drag2OrderView;
import com.selvinor.module.editing.widget.timescale.EditTimescaleView;
import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackContainer;
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer;
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer;

/**
 * Instances come only from bind, because the constructor is private; getRoot returns the same
 * ConstraintLayout that was passed to bind.
 */
public final class EditContainerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as ViewBinding requires; it is the cast root itself,
   * not a child looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group allViewGroup;

  @NonNull
  public final AudioTrackContainer audioTrackContainer;

  @NonNull
  public final ChildTrackContainer childTrackContainer;

  @NonNull
  public final ConstraintLayout clMove;

  @NonNull
  public final Drag2OrderView drag2OrderView;

  @NonNull
  public final EditTimescaleView etvScale;

  @NonNull
  public final ImageView ivAddSource;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final ImageView ivInitState;

  @NonNull
  public final CheckImageView ivVoiceSwitcher;

  @NonNull
  public final MainTrackContainer mainTrackContainer;

  @NonNull
  public final TextView tvAxisStart;

  @NonNull
  public final TextView tvChildAxisStart;

  @NonNull
  public final TextView tvEditMusic;

  @NonNull
  public final View vChildVerticalLine;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vVerticalLine;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what makes
   * the NonNull annotations on the public fields hold.
   */
  private EditContainerBinding(@NonNull ConstraintLayout rootView, @NonNull Group allViewGroup,
      @NonNull AudioTrackContainer audioTrackContainer,
      @NonNull ChildTrackContainer childTrackContainer, @NonNull ConstraintLayout clMove,
      @NonNull Drag2OrderView drag2OrderView, @NonNull EditTimescaleView etvScale,
      @NonNull ImageView ivAddSource, @NonNull RoundImageView ivCover,
      @NonNull ImageView ivInitState, @NonNull CheckImageView ivVoiceSwitcher,
      @NonNull MainTrackContainer mainTrackContainer, @NonNull TextView tvAxisStart,
      @NonNull TextView tvChildAxisStart, @NonNull TextView tvEditMusic,
      @NonNull View vChildVerticalLine, @NonNull View vLine, @NonNull View vVerticalLine) {
    this.rootView = rootView;
    this.allViewGroup = allViewGroup;
    this.audioTrackContainer = audioTrackContainer;
    this.childTrackContainer = childTrackContainer;
    this.clMove = clMove;
    this.drag2OrderView = drag2OrderView;
    this.etvScale = etvScale;
    this.ivAddSource = ivAddSource;
    this.ivCover = ivCover;
    this.ivInitState = ivInitState;
    this.ivVoiceSwitcher = ivVoiceSwitcher;
    this.mainTrackContainer = mainTrackContainer;
    this.tvAxisStart = tvAxisStart;
    this.tvChildAxisStart = tvChildAxisStart;
    this.tvEditMusic = tvEditMusic;
    this.vChildVerticalLine = vChildVerticalLine;
    this.vLine = vLine;
    this.vVerticalLine = vVerticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached,
   * so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static EditContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent while returning the layout's own root rather than the parent, which is what bind
    // needs; attachment is then done explicitly.
    View root = inflater.inflate(R.layout.edit_container, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to the same error path with id still holding
    // the id being searched for, so only the first missing view is reported.
    missingId: {
      // Lookups run in this fixed order, and each findViewById searches the whole subtree under
      // rootView, so a view nested at any depth satisfies it.
      id = R.id.allViewGroup;
      Group allViewGroup = rootView.findViewById(id);
      if (allViewGroup == null) {
        break missingId;
      }

      id = R.id.audioTrackContainer;
      AudioTrackContainer audioTrackContainer = rootView.findViewById(id);
      if (audioTrackContainer == null) {
        break missingId;
      }

      id = R.id.childTrackContainer;
      ChildTrackContainer childTrackContainer = rootView.findViewById(id);
      if (childTrackContainer == null) {
        break missingId;
      }

      id = R.id.clMove;
      ConstraintLayout clMove = rootView.findViewById(id);
      if (clMove == null) {
        break missingId;
      }

      id = R.id.drag2OrderView;
      Drag2OrderView drag2OrderView = rootView.findViewById(id);
      if (drag2OrderView == null) {
        break missingId;
      }

      id = R.id.etvScale;
      EditTimescaleView etvScale = rootView.findViewById(id);
      if (etvScale == null) {
        break missingId;
      }

      id = R.id.ivAddSource;
      ImageView ivAddSource = rootView.findViewById(id);
      if (ivAddSource == null) {
        break missingId;
      }

      id = R.id.ivCover;
      RoundImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivInitState;
      ImageView ivInitState = rootView.findViewById(id);
      if (ivInitState == null) {
        break missingId;
      }

      id = R.id.ivVoiceSwitcher;
      CheckImageView ivVoiceSwitcher = rootView.findViewById(id);
      if (ivVoiceSwitcher == null) {
        break missingId;
      }

      id = R.id.mainTrackContainer;
      MainTrackContainer mainTrackContainer = rootView.findViewById(id);
      if (mainTrackContainer == null) {
        break missingId;
      }

      id = R.id.tvAxisStart;
      TextView tvAxisStart = rootView.findViewById(id);
      if (tvAxisStart == null) {
        break missingId;
      }

      id = R.id.tvChildAxisStart;
      TextView tvChildAxisStart = rootView.findViewById(id);
      if (tvChildAxisStart == null) {
        break missingId;
      }

      id = R.id.tvEditMusic;
      TextView tvEditMusic = rootView.findViewById(id);
      if (tvEditMusic == null) {
        break missingId;
      }

      id = R.id.vChildVerticalLine;
      View vChildVerticalLine = rootView.findViewById(id);
      if (vChildVerticalLine == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vVerticalLine;
      View vVerticalLine = rootView.findViewById(id);
      if (vVerticalLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // the root given to bind is not a ConstraintLayout.
      return new EditContainerBinding((ConstraintLayout) rootView, allViewGroup, audioTrackContainer,
          childTrackContainer, clMove, drag2OrderView, etvScale, ivAddSource, ivCover, ivInitState,
          ivVoiceSwitcher, mainTrackContainer, tvAxisStart, tvChildAxisStart, tvEditMusic,
          vChildVerticalLine, vLine, vVerticalLine);
    }
    // If ivCover were absent, id would still equal R.id.ivCover here, getResourceName would return
    // a name of the form package:id/ivCover, and the message would be the fixed prefix followed by
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
