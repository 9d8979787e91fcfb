/*
 * Gives typed access to the seventeen child views of the media_frag_edit layout, whose root is a
 * ConstraintLayout; one of them is wrapped in its own MediaTitleBarBinding. The inflate variants
 * create the tree and pass its root to bind. bind checks the IDs one by one in a fixed order and
 * either builds the binding through the private constructor or throws a NullPointerException
 * naming the first ID it could not find. Every public field is final and set once, so callers read
 * views straight off the binding.
 */
package com.selvinor.module.tpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.edit.assist.EditSeekBar;

import selnelio.medialib.databinding.MediaTitleBarBinding;
import selnelio.medialib.media.widget.MediaInputPanel;

public final class MediaFragEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flFrag;

    @NonNull
    public final FrameLayout flVipAttention;

    @NonNull
    public final LocalLottieAnimationView lavScaleAnim;

    @NonNull
    public final LinearLayout llScaleAnim;

    /**
     * This is a nested binding rather than a view. bind wraps the view found under
     * R.id.mediaActionBar with MediaTitleBarBinding.bind, so the included layout's children are
     * reached through this object.
     */
    @NonNull
    public final MediaTitleBarBinding mediaActionBar;

    @NonNull
    public final CheckImageView mediaCivLrcSwitch;

    @NonNull
    public final CheckImageView mediaCivPlayBtn;

    @NonNull
    public final EditSeekBar mediaEditorSeekBar;

    @NonNull
    public final MediaInputPanel mediaTypePanel;

    @NonNull
    public final SurfaceContainer surfaceContainer;

    @NonNull
    public final CheckTextView tvTabBg;

    @NonNull
    public final CheckTextView tvTabCover;

    @NonNull
    public final CheckTextView tvTabEffect;

    @NonNull
    public final CheckTextView tvTabMusic;

    @NonNull
    public final CheckTextView tvTabSticker;

    @NonNull
    public final CheckTextView tvTabSubtitle;

    /**
     * Declared as a plain View, so the lookup accepts whatever class the layout uses for this ID.
     */
    @NonNull
    public final View vLine;

    /**
     * Reached only from bind, after every lookup has returned non-null, which is what backs the
     * NonNull annotations on the fields.
     */
    private MediaFragEditBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flFrag,
            @NonNull FrameLayout flVipAttention, @NonNull LocalLottieAnimationView lavScaleAnim,
            @NonNull LinearLayout llScaleAnim, @NonNull MediaTitleBarBinding mediaActionBar,
            @NonNull CheckImageView mediaCivLrcSwitch, @NonNull CheckImageView mediaCivPlayBtn,
            @NonNull EditSeekBar mediaEditorSeekBar, @NonNull MediaInputPanel mediaTypePanel,
            @NonNull SurfaceContainer surfaceContainer, @NonNull CheckTextView tvTabBg,
            @NonNull CheckTextView tvTabCover, @NonNull CheckTextView tvTabEffect,
            @NonNull CheckTextView tvTabMusic, @NonNull CheckTextView tvTabSticker,
            @NonNull CheckTextView tvTabSubtitle, @NonNull View vLine) {
        this.rootView = rootView;
        this.flFrag = flFrag;
        this.flVipAttention = flVipAttention;
        this.lavScaleAnim = lavScaleAnim;
        this.llScaleAnim = llScaleAnim;
        this.mediaActionBar = mediaActionBar;
        this.mediaCivLrcSwitch = mediaCivLrcSwitch;
        this.mediaCivPlayBtn = mediaCivPlayBtn;
        this.mediaEditorSeekBar = mediaEditorSeekBar;
        this.mediaTypePanel = mediaTypePanel;
        this.surfaceContainer = surfaceContainer;
        this.tvTabBg = tvTabBg;
        this.tvTabCover = tvTabCover;
        this.tvTabEffect = tvTabEffect;
        this.tvTabMusic = tvTabMusic;
        this.tvTabSticker = tvTabSticker;
        this.tvTabSubtitle = tvTabSubtitle;
        this.vLine = vLine;
    }

    /**
     * Returns the same view bind received, already typed as ConstraintLayout, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only to build matching layout params. attachToRoot
        // false makes it return the new root, which is then added by hand, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.media_frag_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragEditBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block turns each failed lookup into a break. Because id is assigned before
        // every search, after a break it holds the missing ID. For example, if every view up to
        // mediaEditorSeekBar resolves but mediaTypePanel does not, id equals R.id.mediaTypePanel.
        missingId: {
            id = R.id.flFrag;
            FrameLayout flFrag = rootView.findViewById(id);
            if (flFrag == null) {
                break missingId;
            }

            id = R.id.flVipAttention;
            FrameLayout flVipAttention = rootView.findViewById(id);
            if (flVipAttention == null) {
                break missingId;
            }

            id = R.id.lavScaleAnim;
            // findViewById is generic, so a view found under this ID but of another class fails
            // with a ClassCastException at this assignment instead of taking the missing-ID path.
            LocalLottieAnimationView lavScaleAnim = rootView.findViewById(id);
            if (lavScaleAnim == null) {
                break missingId;
            }

            id = R.id.llScaleAnim;
            LinearLayout llScaleAnim = rootView.findViewById(id);
            if (llScaleAnim == null) {
                break missingId;
            }

            id = R.id.mediaActionBar;
            View mediaActionBar = rootView.findViewById(id);
            if (mediaActionBar == null) {
                break missingId;
            }
            // This runs before the remaining IDs are checked, so anything
            // MediaTitleBarBinding.bind throws surfaces ahead of a later missing view.
            MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

            id = R.id.mediaCivLrcSwitch;
            CheckImageView mediaCivLrcSwitch = rootView.findViewById(id);
            if (mediaCivLrcSwitch == null) {
                break missingId;
            }

            id = R.id.mediaCivPlayBtn;
            CheckImageView mediaCivPlayBtn = rootView.findViewById(id);
            if (mediaCivPlayBtn == null) {
                break missingId;
            }

            id = R.id.mediaEditorSeekBar;
            EditSeekBar mediaEditorSeekBar = rootView.findViewById(id);
            if (mediaEditorSeekBar == null) {
                break missingId;
            }

            id = R.id.mediaTypePanel;
            MediaInputPanel mediaTypePanel = rootView.findViewById(id);
            if (mediaTypePanel == null) {
                break missingId;
            }

            id = R.id.surfaceContainer;
            SurfaceContainer surfaceContainer = rootView.findViewById(id);
            if (surfaceContainer == null) {
                break missingId;
            }

            id = R.id.tvTabBg;
            CheckTextView tvTabBg = rootView.findViewById(id);
            if (tvTabBg == null) {
                break missingId;
            }

            id = R.id.tvTabCover;
            CheckTextView tvTabCover = rootView.findViewById(id);
            if (tvTabCover == null) {
                break missingId;
            }

            id = R.id.tvTabEffect;
            CheckTextView tvTabEffect = rootView.findViewById(id);
            if (tvTabEffect == null) {
                break missingId;
            }

            id = R.id.tvTabMusic;
            CheckTextView tvTabMusic = rootView.findViewById(id);
            if (tvTabMusic == null) {
                break missingId;
            }

            id = R.id.tvTabSticker;
            CheckTextView tvTabSticker = rootView.findViewById(id);
            if (tvTabSticker == null) {
                break missingId;
            }

            id = R.id.tvTabSubtitle;
            CheckTextView tvTabSubtitle = rootView.findViewById(id);
            if (tvTabSubtitle == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            // The cast assumes the root passed in is a ConstraintLayout; a view tree with another
            // root class fails here even after all lookups succeeded.
            return new MediaFragEditBinding((ConstraintLayout) rootView, flFrag, flVipAttention,
                    lavScaleAnim, llScaleAnim, binding_mediaActionBar, mediaCivLrcSwitch,
                    mediaCivPlayBtn, mediaEditorSeekBar, mediaTypePanel, surfaceContainer, tvTabBg,
                    tvTabCover, tvTabEffect, tvTabMusic, tvTabSticker, tvTabSubtitle, vLine);
        }
        // getResourceName yields the full package:type/entry form of the ID, so the message
        // identifies the exact ID resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
