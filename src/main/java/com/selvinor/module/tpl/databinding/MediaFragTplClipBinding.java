/*
 * Gives typed access to nine child views of the media_frag_tpl_clip layout, rooted in a
 * SuperRelativeLayout. These include a ClipSeekBar and a nested MediaTitleBarBinding for the view
 * under media_action_bar. inflate builds the tree and passes its root to bind, which checks each
 * ID in declaration order. bind then either constructs the binding or throws a
 * NullPointerException naming the first ID that is absent.
 */
package com.selvinor.module.tpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.v1.clip.ClipSeekBar;

import selnelio.medialib.databinding.MediaTitleBarBinding;

public final class MediaFragTplClipBinding implements ViewBinding {
    @NonNull
    private final SuperRelativeLayout rootView;

    @NonNull
    public final TextView bottomTips;

    @NonNull
    public final MediaTitleBarBinding mediaActionBar;

    @NonNull
    public final CheckImageView mediaCivMuteSwitch;

    @NonNull
    public final CheckImageView mediaCivRenderClip;

    @NonNull
    public final CheckImageView mediaCivRenderFill;

    @NonNull
    public final ClipSeekBar mediaCsbClipSeekBar;

    @NonNull
    public final LinearLayout mediaLlClipContainer;

    @NonNull
    public final SurfaceContainer mediaSurfaceRenderArea;

    @NonNull
    public final TextView mediaTvClipDuration;

    /**
     * Called only from bind, after all nine lookups returned non-null, so every field is set and
     * never null.
     */
    private MediaFragTplClipBinding(@NonNull SuperRelativeLayout rootView,
            @NonNull TextView bottomTips, @NonNull MediaTitleBarBinding mediaActionBar,
            @NonNull CheckImageView mediaCivMuteSwitch,
            @NonNull CheckImageView mediaCivRenderClip,
            @NonNull CheckImageView mediaCivRenderFill, @NonNull ClipSeekBar mediaCsbClipSeekBar,
            @NonNull LinearLayout mediaLlClipContainer,
            @NonNull SurfaceContainer mediaSurfaceRenderArea,
            @NonNull TextView mediaTvClipDuration) {
        this.rootView = rootView;
        this.bottomTips = bottomTips;
        this.mediaActionBar = mediaActionBar;
        this.mediaCivMuteSwitch = mediaCivMuteSwitch;
        this.mediaCivRenderClip = mediaCivRenderClip;
        this.mediaCivRenderFill = mediaCivRenderFill;
        this.mediaCsbClipSeekBar = mediaCsbClipSeekBar;
        this.mediaLlClipContainer = mediaLlClipContainer;
        this.mediaSurfaceRenderArea = mediaSurfaceRenderArea;
        this.mediaTvClipDuration = mediaTvClipDuration;
    }

    @Override
    @NonNull
    public SuperRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragTplClipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragTplClipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. attachToRoot false makes inflate return the
        // new root, which is added by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.media_frag_tpl_clip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragTplClipBinding bind(@NonNull View rootView) {
        int id;
        // Every step assigns id before searching, so a break leaves it on the missing ID. For
        // example, if bottom_tips through media_csb_clip_seek_bar resolve but
        // media_ll_clip_container does not, the exception names media_ll_clip_container.
        missingId: {
            id = R.id.bottom_tips;
            TextView bottomTips = rootView.findViewById(id);
            if (bottomTips == null) {
                break missingId;
            }

            id = R.id.media_action_bar;
            View mediaActionBar = rootView.findViewById(id);
            if (mediaActionBar == null) {
                break missingId;
            }
            // Wrapped straight after its null check and ahead of the remaining lookups, so
            // anything thrown by MediaTitleBarBinding.bind surfaces before a later missing ID
            // would.
            MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

            id = R.id.media_civ_mute_switch;
            CheckImageView mediaCivMuteSwitch = rootView.findViewById(id);
            if (mediaCivMuteSwitch == null) {
                break missingId;
            }

            id = R.id.media_civ_render_clip;
            CheckImageView mediaCivRenderClip = rootView.findViewById(id);
            if (mediaCivRenderClip == null) {
                break missingId;
            }

            id = R.id.media_civ_render_fill;
            CheckImageView mediaCivRenderFill = rootView.findViewById(id);
            if (mediaCivRenderFill == null) {
                break missingId;
            }

            id = R.id.media_csb_clip_seek_bar;
            // Because findViewById casts to the assigned type, a view under this ID that is not a
            // ClipSeekBar raises a ClassCastException here rather than reaching the missing-ID
            // path.
            ClipSeekBar mediaCsbClipSeekBar = rootView.findViewById(id);
            if (mediaCsbClipSeekBar == null) {
                break missingId;
            }

            id = R.id.media_ll_clip_container;
            LinearLayout mediaLlClipContainer = rootView.findViewById(id);
            if (mediaLlClipContainer == null) {
                break missingId;
            }

            id = R.id.media_surface_render_area;
            SurfaceContainer mediaSurfaceRenderArea = rootView.findViewById(id);
            if (mediaSurfaceRenderArea == null) {
                break missingId;
            }

            id = R.id.media_tv_clip_duration;
            TextView mediaTvClipDuration = rootView.findViewById(id);
            if (mediaTvClipDuration == null) {
                break missingId;
            }

            // The root must be a SuperRelativeLayout for this cast; a tree with another root class
            // fails here even after every child was found.
            return new MediaFragTplClipBinding((SuperRelativeLayout) rootView, bottomTips,
                    binding_mediaActionBar, mediaCivMuteSwitch, mediaCivRenderClip,
                    mediaCivRenderFill, mediaCsbClipSeekBar, mediaLlClipContainer,
                    mediaSurfaceRenderArea, mediaTvClipDuration);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // shows which ID resource was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
