/*
 * Wraps the chat_player_controller layout: a RelativeLayout root holding the close and save
 * controls, a MotionLayout bottom bar, the seek area, the play frame, icon buttons, a loading
 * spinner, a progress SeekBar and the time texts. bind looks each child up by id in a fixed order
 * and gives up at the first one that is absent. A binding it returns therefore has every public
 * field non-null. The root is exposed both through getRoot and through the chatPlayerController
 * field, and both hold the same object.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.common.RotateImageView;

public final class ChatPlayerControllerBinding implements ViewBinding {
  /**
   * Same object as chatPlayerController. It is kept private and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSave;

  /**
   * Not looked up by id. bind assigns the root view itself, so this equals getRoot().
   */
  @NonNull
  public final RelativeLayout chatPlayerController;

  /**
   * The cast in bind requires a MotionLayout here. A plain ConstraintLayout under this id would
   * throw ClassCastException.
   */
  @NonNull
  public final MotionLayout layoutMotionBottom;

  @NonNull
  public final LinearLayout layoutSeek;

  @NonNull
  public final FrameLayout playerFlPlay;

  @NonNull
  public final ImageView playerIvAction;

  @NonNull
  public final ImageView playerIvBottomAction;

  @NonNull
  public final ImageView playerIvClose;

  @NonNull
  public final ImageView playerIvFullscreen;

  /**
   * Typed as RotateImageView, so the view under player_riv_loading must be that class or a
   * subclass.
   */
  @NonNull
  public final RotateImageView playerRivLoading;

  @NonNull
  public final RelativeLayout playerRlController;

  @NonNull
  public final SeekBar playerSbProgress;

  @NonNull
  public final TextView playerTvCurrent;

  @NonNull
  public final TextView playerTvDuration;

  @NonNull
  public final TextView playerTvSeekinfo;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private ChatPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnSave,
      @NonNull RelativeLayout chatPlayerController, @NonNull MotionLayout layoutMotionBottom,
      @NonNull LinearLayout layoutSeek, @NonNull FrameLayout playerFlPlay,
      @NonNull ImageView playerIvAction, @NonNull ImageView playerIvBottomAction,
      @NonNull ImageView playerIvClose, @NonNull ImageView playerIvFullscreen,
      @NonNull RotateImageView playerRivLoading, @NonNull RelativeLayout playerRlController,
      @NonNull SeekBar playerSbProgress, @NonNull TextView playerTvCurrent,
      @NonNull TextView playerTvDuration, @NonNull TextView playerTvSeekinfo) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.chatPlayerController = chatPlayerController;
    this.layoutMotionBottom = layoutMotionBottom;
    this.layoutSeek = layoutSeek;
    this.playerFlPlay = playerFlPlay;
    this.playerIvAction = playerIvAction;
    this.playerIvBottomAction = playerIvBottomAction;
    this.playerIvClose = playerIvClose;
    this.playerIvFullscreen = playerIvFullscreen;
    this.playerRivLoading = playerRivLoading;
    this.playerRlController = playerRlController;
    this.playerSbProgress = playerSbProgress;
    this.playerTvCurrent = playerTvCurrent;
    this.playerTvDuration = playerTvDuration;
    this.playerTvSeekinfo = playerTvSeekinfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params. Attaching is
    // done below.
    View root = inflater.inflate(R.layout.chat_player_controller, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPlayerControllerBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // Checks run in field order. The first null lookup breaks out with id naming that view, and
    // later views are not searched.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = (TextView) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // The root needs no lookup or null check, since it is the view passed in. It is cast only
      // after btnClose and btnSave are found, so a root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout chatPlayerController = (RelativeLayout) rootView;

      id = R.id.layoutMotionBottom;
      MotionLayout layoutMotionBottom = (MotionLayout) rootView.findViewById(id);
      if (layoutMotionBottom == null) {
        break missingId;
      }

      id = R.id.layout_seek;
      LinearLayout layoutSeek = (LinearLayout) rootView.findViewById(id);
      if (layoutSeek == null) {
        break missingId;
      }

      id = R.id.player_fl_play;
      FrameLayout playerFlPlay = (FrameLayout) rootView.findViewById(id);
      if (playerFlPlay == null) {
        break missingId;
      }

      id = R.id.player_iv_action;
      ImageView playerIvAction = (ImageView) rootView.findViewById(id);
      if (playerIvAction == null) {
        break missingId;
      }

      id = R.id.player_iv_bottom_action;
      ImageView playerIvBottomAction = (ImageView) rootView.findViewById(id);
      if (playerIvBottomAction == null) {
        break missingId;
      }

      id = R.id.player_iv_close;
      ImageView playerIvClose = (ImageView) rootView.findViewById(id);
      if (playerIvClose == null) {
        break missingId;
      }

      // Each step has the same shape: set id, look up the view, break on null. A new view is added
      // by repeating this and passing the result to the constructor.
      id = R.id.player_iv_fullscreen;
      ImageView playerIvFullscreen = (ImageView) rootView.findViewById(id);
      if (playerIvFullscreen == null) {
        break missingId;
      }

      id = R.id.player_riv_loading;
      RotateImageView playerRivLoading = (RotateImageView) rootView.findViewById(id);
      if (playerRivLoading == null) {
        break missingId;
      }

      id = R.id.player_rl_controller;
      RelativeLayout playerRlController = (RelativeLayout) rootView.findViewById(id);
      if (playerRlController == null) {
        break missingId;
      }

      id = R.id.player_sb_progress;
      SeekBar playerSbProgress = (SeekBar) rootView.findViewById(id);
      if (playerSbProgress == null) {
        break missingId;
      }

      id = R.id.player_tv_current;
      TextView playerTvCurrent = (TextView) rootView.findViewById(id);
      if (playerTvCurrent == null) {
        break missingId;
      }

      id = R.id.player_tv_duration;
      TextView playerTvDuration = (TextView) rootView.findViewById(id);
      if (playerTvDuration == null) {
        break missingId;
      }

      id = R.id.player_tv_seekinfo;
      TextView playerTvSeekinfo = (TextView) rootView.findViewById(id);
      if (playerTvSeekinfo == null) {
        break missingId;
      }

      // All lookups passed. The constructor gets the root twice, once as rootView and once as
      // chatPlayerController.
      return new ChatPlayerControllerBinding((RelativeLayout) rootView, btnClose, btnSave,
          chatPlayerController, layoutMotionBottom, layoutSeek, playerFlPlay, playerIvAction,
          playerIvBottomAction, playerIvClose, playerIvFullscreen, playerRivLoading,
          playerRlController, playerSbProgress, playerTvCurrent, playerTvDuration, playerTvSeekinfo);
    }
    // The id is turned into its resource name through the root's Resources, so the message says
    // which view the layout lacks. For example, if only the seek-info text is absent, the message
    // ends in player_tv_seekinfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
