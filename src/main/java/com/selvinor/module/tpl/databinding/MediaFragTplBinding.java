/*
 * Gives typed access to ten child views of the media_frag_tpl layout, whose root is a
 * SuperRelativeLayout; the view under media_action_bar is exposed through a nested
 * MediaTitleBarBinding. inflate creates the tree and passes its root to bind, which resolves the
 * snake_case IDs into camelCase fields in a fixed order. A binding is returned only when every ID
 * resolves; otherwise bind throws a NullPointerException naming the first one missing.
 */
package com.selvinor.module.tpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.tpl.R;

import selnelio.medialib.databinding.MediaTitleBarBinding;
import selnelio.medialib.media.widget.MediaGuideLayout;
import selnelio.medialib.media.widget.MediaInputPanel;

public final class MediaFragTplBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it with its SuperRelativeLayout type
     * rather than as a plain View.
     */
    @NonNull
    private final SuperRelativeLayout rootView;

    /**
     * Holds a binding, not a view, so the title bar's children are reached through this object's
     * own fields.
     */
    @NonNull
    public final MediaTitleBarBinding mediaActionBar;

    @NonNull
    public final CheckImageView mediaCivBeautySwitch;

    @NonNull
    public final MediaGuideLayout mediaMglGuide;

    @NonNull
    public final RelativeLayout mediaRlTplHeaderContainer;

    @NonNull
    public final RecyclerViewWrapper mediaRvTplEffects;

    @NonNull
    public final RecyclerViewWrapper mediaRvTplHeaders;

    @NonNull
    public final SurfaceContainer mediaScTplRender;

    @NonNull
    public final TextView mediaTvBatImport;

    @NonNull
    public final MediaInputPanel mediaTypePanel;

    @NonNull
    public final TextView tvHeadTab;

    /**
     * Only bind calls this, once all ten lookups have returned non-null.
     */
    private MediaFragTplBinding(@NonNull SuperRelativeLayout rootView,
            @NonNull MediaTitleBarBinding mediaActionBar,
            @NonNull CheckImageView mediaCivBeautySwitch, @NonNull MediaGuideLayout mediaMglGuide,
            @NonNull RelativeLayout mediaRlTplHeaderContainer,
            @NonNull RecyclerViewWrapper mediaRvTplEffects,
            @NonNull RecyclerViewWrapper mediaRvTplHeaders,
            @NonNull SurfaceContainer mediaScTplRender, @NonNull TextView mediaTvBatImport,
            @NonNull MediaInputPanel mediaTypePanel, @NonNull TextView tvHeadTab) {
        this.rootView = rootView;
        this.mediaActionBar = mediaActionBar;
        this.mediaCivBeautySwitch = mediaCivBeautySwitch;
        this.mediaMglGuide = mediaMglGuide;
        this.mediaRlTplHeaderContainer = mediaRlTplHeaderContainer;
        this.mediaRvTplEffects = mediaRvTplEffects;
        this.mediaRvTplHeaders = mediaRvTplHeaders;
        this.mediaScTplRender = mediaScTplRender;
        this.mediaTvBatImport = mediaTvBatImport;
        this.mediaTypePanel = mediaTypePanel;
        this.tvHeadTab = tvHeadTab;
    }

    @Override
    @NonNull
    public SuperRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragTplBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragTplBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create fitting layout params, and attachToRoot false
        // makes it return the new root rather than parent. Attaching is then done by hand, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.media_frag_tpl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragTplBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so breaking out leaves it on the failing ID. For example,
        // if media_action_bar through media_tv_bat_import resolve but media_type_panel does not,
        // the exception names media_type_panel and the last check never runs.
        missingId: {
            id = R.id.media_action_bar;
            View mediaActionBar = rootView.findViewById(id);
            if (mediaActionBar == null) {
                break missingId;
            }
            // The included title bar is wrapped right after its null check and before the later
            // IDs are looked up. A failure inside MediaTitleBarBinding.bind therefore surfaces
            // ahead of any later missing view.
            MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

            id = R.id.media_civ_beauty_switch;
            CheckImageView mediaCivBeautySwitch = rootView.findViewById(id);
            if (mediaCivBeautySwitch == null) {
                break missingId;
            }

            id = R.id.media_mgl_guide;
            // Since findViewById casts to the target type, a view under this ID of a different
            // class fails with a ClassCastException at the assignment and skips the missing-ID
            // path.
            MediaGuideLayout mediaMglGuide = rootView.findViewById(id);
            if (mediaMglGuide == null) {
                break missingId;
            }

            id = R.id.media_rl_tpl_header_container;
            RelativeLayout mediaRlTplHeaderContainer = rootView.findViewById(id);
            if (mediaRlTplHeaderContainer == null) {
                break missingId;
            }

            id = R.id.media_rv_tpl_effects;
            RecyclerViewWrapper mediaRvTplEffects = rootView.findViewById(id);
            if (mediaRvTplEffects == null) {
                break missingId;
            }

            id = R.id.media_rv_tpl_headers;
            RecyclerViewWrapper mediaRvTplHeaders = rootView.findViewById(id);
            if (mediaRvTplHeaders == null) {
                break missingId;
            }

            id = R.id.media_sc_tpl_render;
            SurfaceContainer mediaScTplRender = rootView.findViewById(id);
            if (mediaScTplRender == null) {
                break missingId;
            }

            id = R.id.media_tv_bat_import;
            TextView mediaTvBatImport = rootView.findViewById(id);
            if (mediaTvBatImport == null) {
                break missingId;
            }

            id = R.id.media_type_panel;
            MediaInputPanel mediaTypePanel = rootView.findViewById(id);
            if (mediaTypePanel == null) {
                break missingId;
            }

            id = R.id.tv_head_tab;
            TextView tvHeadTab = rootView.findViewById(id);
            if (tvHeadTab == null) {
                break missingId;
            }

            // The cast requires the root handed to bind to be a SuperRelativeLayout; binding a
            // tree with another root type fails here.
            return new MediaFragTplBinding((SuperRelativeLayout) rootView,
                    binding_mediaActionBar, mediaCivBeautySwitch, mediaMglGuide,
                    mediaRlTplHeaderContainer, mediaRvTplEffects, mediaRvTplHeaders,
                    mediaScTplRender, mediaTvBatImport, mediaTypePanel, tvHeadTab);
        }
        // getResourceName converts the numeric ID into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
