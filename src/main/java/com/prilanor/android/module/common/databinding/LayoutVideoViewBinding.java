/*
 * Binds the video player layout: a MotionLayout root holding a nested MotionLayout bottom
 * controller, a seek row, an ExoPlayerView, and the play, close, save and time views. inflate
 * creates the tree detached, optionally adds it to a parent, and calls bind. bind resolves the ten
 * child views by ID in a fixed order. The first absent view stops the lookup at once and raises a
 * NullPointerException naming only that ID. Every field is final and set once in the private
 * constructor, so bind and inflate are the only ways to obtain an instance.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.player.ExoPlayerView;

/**
 * 视频播放器
 */
public final class LayoutVideoViewBinding implements ViewBinding {
    /**
     * The MotionLayout returned by getRoot(). It is distinct from layoutBottomController, a second
     * MotionLayout found by ID inside it.
     */
    @NonNull
    private final MotionLayout rootView;

    private LayoutVideoViewBinding(@NonNull MotionLayout rootView, @NonNull ImageView btnClose,
            @NonNull TextView btnSave, @NonNull ImageView ivBottomPlay,
            @NonNull ImageView ivCenterPlay, @NonNull MotionLayout layoutBottomController,
            @NonNull LinearLayout layoutSeek, @NonNull ExoPlayerView player,
            @NonNull SeekBar seekBar, @NonNull TextView tvCurrentTime,
            @NonNull TextView tvDurationTime) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnSave = btnSave;
        this.ivBottomPlay = ivBottomPlay;
        this.ivCenterPlay = ivCenterPlay;
        this.layoutBottomController = layoutBottomController;
        this.layoutSeek = layoutSeek;
        this.player = player;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDurationTime = tvDurationTime;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false so that bind gets the layout's root, not the
        // parent. Passing true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_video_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideoViewBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when a break leaves the block it still holds the ID that
        // came back null. For instance, if seekBar is missing the message names R.id.seekBar, and
        // the two time views after it are never searched.
        int id;
        missingId:
        {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnSave;
            TextView btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.ivBottomPlay;
            ImageView ivBottomPlay = rootView.findViewById(id);
            if (ivBottomPlay == null) {
                break missingId;
            }

            id = R.id.ivCenterPlay;
            ImageView ivCenterPlay = rootView.findViewById(id);
            if (ivCenterPlay == null) {
                break missingId;
            }

            id = R.id.layoutBottomController;
            // findViewById is generic, so the result is cast to the declared type; a view with
            // this ID but of another class throws ClassCastException rather than reaching the null
            // check.
            MotionLayout layoutBottomController = rootView.findViewById(id);
            if (layoutBottomController == null) {
                break missingId;
            }

            id = R.id.layout_seek;
            LinearLayout layoutSeek = rootView.findViewById(id);
            if (layoutSeek == null) {
                break missingId;
            }

            id = R.id.player;
            ExoPlayerView player = rootView.findViewById(id);
            if (player == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tvCurrentTime;
            TextView tvCurrentTime = rootView.findViewById(id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.tvDurationTime;
            TextView tvDurationTime = rootView.findViewById(id);
            if (tvDurationTime == null) {
                break missingId;
            }

            // Arguments follow the constructor's order; the root itself is cast to MotionLayout.
            return new LayoutVideoViewBinding((MotionLayout) rootView, btnClose, btnSave, ivBottomPlay, ivCenterPlay, layoutBottomController, layoutSeek, player, seekBar, tvCurrentTime, tvDurationTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final ImageView ivBottomPlay;

    @NonNull
    public final ImageView ivCenterPlay;

    /**
     * Nested inside the root MotionLayout and bound separately from it.
     */
    @NonNull
    public final MotionLayout layoutBottomController;

    @NonNull
    public final LinearLayout layoutSeek;

    @NonNull
    public final ExoPlayerView player;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvDurationTime;
}
