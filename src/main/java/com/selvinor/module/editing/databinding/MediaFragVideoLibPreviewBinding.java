/*
 * Binds the media_frag_video_lib_preview layout, giving typed, non-null access to its background
 * image and view, player view and its container, video seek bar, cancel and use labels, and mask
 * view. The inflate overloads build the tree from the layout resource and pass the root to bind.
 * bind looks up the eight children in a fixed order and throws with the name of the first one
 * missing. Once all eight are found, it casts the root and builds a holder whose fields never
 * change.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.module.editing.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class MediaFragVideoLibPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBg;

    /**
     * An ExoPlayerView from the external player library; the binding only holds it and sets up no
     * playback.
     */
    @NonNull
    public final ExoPlayerView playerView;

    @NonNull
    public final SuperConstraintLayout sclPlayer;

    /**
     * The platform SeekBar, unlike the TickSeekBar used in the transition panel binding.
     */
    @NonNull
    public final SeekBar seekBarVideo;

    /**
     * BLTextView and BLView come from the external background library and are bound by id like
     * plain views.
     */
    @NonNull
    public final BLTextView tvCancel;

    /**
     * A CheckTextView from the external checked-view package.
     */
    @NonNull
    public final CheckTextView tvUse;

    @NonNull
    public final BLView vBg;

    @NonNull
    public final View viewMask;

    private MediaFragVideoLibPreviewBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView ivBg, @NonNull ExoPlayerView playerView,
                                            @NonNull SuperConstraintLayout sclPlayer,
                                            @NonNull SeekBar seekBarVideo, @NonNull BLTextView tvCancel,
                                            @NonNull CheckTextView tvUse, @NonNull BLView vBg,
                                            @NonNull View viewMask) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.playerView = playerView;
        this.sclPlayer = sclPlayer;
        this.seekBarVideo = seekBarVideo;
        this.tvCancel = tvCancel;
        this.tvUse = tvUse;
        this.vBg = vBg;
        this.viewMask = viewMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragVideoLibPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragVideoLibPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        final int rootId = R.layout.media_frag_video_lib_preview;
        // attachToRoot is false, so the returned view is the layout root; attaching is done
        // explicitly below.
        View root = inflater.inflate(rootId, parent, false);
        // attachToParent set to true requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragVideoLibPreviewBinding bind(@NonNull View rootView) {
        // Updated before every lookup; after a break it holds the id that was not found, for use
        // in the message below.
        int id;
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.playerView;
            // Assigning the found view to ExoPlayerView casts it, so a view with this id but
            // another class throws ClassCastException instead of the missing-view error.
            ExoPlayerView playerView = rootView.findViewById(id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.sclPlayer;
            // Lookups search the whole subtree, so sclPlayer and playerView may sit at any depth
            // under the root.
            SuperConstraintLayout sclPlayer = rootView.findViewById(id);
            if (sclPlayer == null) {
                break missingId;
            }

            id = R.id.seekBarVideo;
            SeekBar seekBarVideo = rootView.findViewById(id);
            if (seekBarVideo == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            BLTextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvUse;
            CheckTextView tvUse = rootView.findViewById(id);
            if (tvUse == null) {
                break missingId;
            }

            id = R.id.vBg;
            BLView vBg = rootView.findViewById(id);
            if (vBg == null) {
                break missingId;
            }

            id = R.id.viewMask;
            // Last lookup; a missing viewMask is reported only when the seven views before it were
            // all found.
            View viewMask = rootView.findViewById(id);
            if (viewMask == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every child lookup has
            // succeeded.
            return new MediaFragVideoLibPreviewBinding((ConstraintLayout) rootView, ivBg,
                    playerView, sclPlayer, seekBarVideo, tvCancel, tvUse, vBg, viewMask);
        }
        // Example: if tvUse is absent, id holds R.id.tvUse, and the NullPointerException message
        // ends with package:id/tvUse.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
