/*
 * Binds the media_frag_rect_tpl layout, rooted in a SuperRelativeLayout, to typed fields for its
 * title bar, a thumbnail container and list, two import controls, an input panel and a ViewPager.
 * Callers get an instance from either inflate method or from bind on a view inflated elsewhere;
 * every path ends in bind, which resolves all eight children in a fixed order and builds the
 * instance only when each is found. The fields are final and assigned once, so the binding keeps
 * the views it found and does not follow later replacements in the tree.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.FocusedTextView;
import selnelio.medialib.media.widget.MediaInputPanel;

public final class MediaFragRectTplBinding implements ViewBinding {
    @NonNull
    private final SuperRelativeLayout rootView;

    @NonNull
    public final MediaTitleBarBinding mediaActionBar;

    @NonNull
    public final FrameLayout mediaFlThumbContainer;

    @NonNull
    public final TextView mediaIvImportImage;

    @NonNull
    public final FocusedTextView mediaIvImportMusic;

    @NonNull
    public final LinearLayout mediaRlTopContainer;

    @NonNull
    public final RecyclerViewWrapper mediaRvThumb;

    @NonNull
    public final MediaInputPanel mediaTypePanel;

    @NonNull
    public final ViewPager mediaVpRectTpl;

    /**
     * Private so that instances come only through bind, which has already checked every argument
     * against null.
     */
    private MediaFragRectTplBinding(@NonNull SuperRelativeLayout rootView,
            @NonNull MediaTitleBarBinding mediaActionBar,
            @NonNull FrameLayout mediaFlThumbContainer, @NonNull TextView mediaIvImportImage,
            @NonNull FocusedTextView mediaIvImportMusic,
            @NonNull LinearLayout mediaRlTopContainer, @NonNull RecyclerViewWrapper mediaRvThumb,
            @NonNull MediaInputPanel mediaTypePanel, @NonNull ViewPager mediaVpRectTpl) {
        this.rootView = rootView;
        this.mediaActionBar = mediaActionBar;
        this.mediaFlThumbContainer = mediaFlThumbContainer;
        this.mediaIvImportImage = mediaIvImportImage;
        this.mediaIvImportMusic = mediaIvImportMusic;
        this.mediaRlTopContainer = mediaRlTopContainer;
        this.mediaRvThumb = mediaRvThumb;
        this.mediaTypePanel = mediaTypePanel;
        this.mediaVpRectTpl = mediaVpRectTpl;
    }

    @Override
    @NonNull
    public SuperRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragRectTplBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragRectTplBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached in every case; when attachToParent is true the view is added
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.media_frag_rect_tpl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragRectTplBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first miss, so with several ids absent
            // only the first, e.g. media_action_bar, is reported.
            id = R.id.media_action_bar;
            View mediaActionBar = rootView.findViewById(id);
            if (mediaActionBar == null) {
                break missingId;
            }
            // The title bar is an included layout whose children are bound by
            // MediaTitleBarBinding, keeping them out of this class's fields.
            MediaTitleBarBinding binding__mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

            id = R.id.media_fl_thumb_container;
            FrameLayout mediaFlThumbContainer = rootView.findViewById(id);
            if (mediaFlThumbContainer == null) {
                break missingId;
            }

            id = R.id.media_iv_import_image;
            TextView mediaIvImportImage = rootView.findViewById(id);
            if (mediaIvImportImage == null) {
                break missingId;
            }

            id = R.id.media_iv_import_music;
            // The generic findViewById casts to FocusedTextView at assignment, so a view of
            // another class under this id throws ClassCastException rather than breaking to
            // missingId.
            FocusedTextView mediaIvImportMusic = rootView.findViewById(id);
            if (mediaIvImportMusic == null) {
                break missingId;
            }

            id = R.id.media_rl_top_container;
            LinearLayout mediaRlTopContainer = rootView.findViewById(id);
            if (mediaRlTopContainer == null) {
                break missingId;
            }

            id = R.id.media_rv_thumb;
            RecyclerViewWrapper mediaRvThumb = rootView.findViewById(id);
            if (mediaRvThumb == null) {
                break missingId;
            }

            id = R.id.media_type_panel;
            MediaInputPanel mediaTypePanel = rootView.findViewById(id);
            if (mediaTypePanel == null) {
                break missingId;
            }

            id = R.id.media_vp_rect_tpl;
            ViewPager mediaVpRectTpl = rootView.findViewById(id);
            if (mediaVpRectTpl == null) {
                break missingId;
            }

            // rootView is cast to SuperRelativeLayout only after all lookups succeed, so a root of
            // another type throws ClassCastException instead of the missing-view error.
            return new MediaFragRectTplBinding((SuperRelativeLayout) rootView, binding__mediaActionBar,
                    mediaFlThumbContainer, mediaIvImportImage, mediaIvImportMusic,
                    mediaRlTopContainer, mediaRvThumb, mediaTypePanel, mediaVpRectTpl);
        }
        // Reached only through a break; id holds the lookup that failed, and getResourceName turns
        // it into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
