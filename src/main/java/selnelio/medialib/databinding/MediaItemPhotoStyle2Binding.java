/*
 * Provides final typed fields for the nine child views of media_item_photo_style2, held under a
 * SuperConstraintLayout root. The nine are three plain Views, two ImageViews, two LinearLayouts
 * and two TextViews. The path is always the same: inflate builds the tree, bind searches it by ID,
 * and the private constructor stores what was found. A missing child stops bind with a
 * NullPointerException that names the resource, so a layout that drops one of these IDs fails at
 * binding time rather than later, when the field is used.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;

import selnelio.medialib.R;

/**
 * <strong>MediaItemPhotoStyle2</strong> resource layout ViewBinding implementation.
 */
public final class MediaItemPhotoStyle2Binding implements ViewBinding {
    /**
     * Root of the bound tree, handed out by getRoot. bind casts to SuperConstraintLayout, so only
     * a tree with that top view type can produce a binding.
     */
    @NonNull
    private final SuperConstraintLayout rootView;

    /**
     * resource: <android.view.View>
     *
     * @see  R.id#cantSelect
     */
    @NonNull
    public final View cantSelect;

    /**
     * @see  R.id#ivPhoto
     */
    @NonNull
    public final ImageView ivPhoto;

    /**
     * @see  R.id#ivVideo
     */
    @NonNull
    public final ImageView ivVideo;

    /**
     * resource: <android.widget.LinearLayout>
     *
     * @see  R.id#layoutAllMatte
     */
    @NonNull
    public final LinearLayout layoutAllMatte;

    /**
     * resource: <android.widget.LinearLayout>
     *
     * @see  R.id#layoutBottom
     */
    @NonNull
    public final LinearLayout layoutBottom;

    /**
     * resource: <android.view.View>
     *
     * @see  R.id#selectedMask
     */
    @NonNull
    public final View selectedMask;

    /**
     * resource: <android.view.View>
     *
     * @see  R.id#selectorView
     */
    @NonNull
    public final View selectorView;

    /**
     * resource: <android.widget.TextView>
     *
     * @see  R.id#tvSelect
     */
    @NonNull
    public final TextView tvSelect;

    /**
     * resource: <android.widget.TextView>
     *
     * @see  R.id#tvVideoDuration
     */
    @NonNull
    public final TextView tvVideoDuration;

    /**
     * Called from bind alone, once all nine views have been found. The parameter order here must
     * match the argument order in the bind call, because several parameters share the same type
     * and a swap would still compile.
     */
    private MediaItemPhotoStyle2Binding(@NonNull SuperConstraintLayout rootView,
            @NonNull View cantSelect, @NonNull ImageView ivPhoto, @NonNull ImageView ivVideo,
            @NonNull LinearLayout layoutAllMatte, @NonNull LinearLayout layoutBottom,
            @NonNull View selectedMask, @NonNull View selectorView, @NonNull TextView tvSelect,
            @NonNull TextView tvVideoDuration) {
        this.rootView = rootView;
        this.cantSelect = cantSelect;
        this.ivPhoto = ivPhoto;
        this.ivVideo = ivVideo;
        this.layoutAllMatte = layoutAllMatte;
        this.layoutBottom = layoutBottom;
        this.selectedMask = selectedMask;
        this.selectorView = selectorView;
        this.tvSelect = tvSelect;
        this.tvVideoDuration = tvVideoDuration;
    }

    @Override
    @NonNull
    public SuperConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemPhotoStyle2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attaching, so the inflated root is returned detached and its
        // layout parameters are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemPhotoStyle2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attach set to false returns the layout's own root view rather than the
        // parent. That view is then attached by addView below only when attachToRoot is true.
        View view = inflater.inflate(R.layout.media_item_photo_style2, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MediaItemPhotoStyle2Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every lookup a single exit for failure. id tracks the ID being
        // searched, so after a break it holds the first one missing, and the views after it are
        // never looked up.
        missingId: {
            id = R.id.cantSelect;
            View cantSelect = rootView.findViewById(id);
            if (cantSelect == null) {
                break missingId;
            }

            id = R.id.ivPhoto;
            ImageView ivPhoto = rootView.findViewById(id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.ivVideo;
            ImageView ivVideo = rootView.findViewById(id);
            if (ivVideo == null) {
                break missingId;
            }

            id = R.id.layoutAllMatte;
            LinearLayout layoutAllMatte = rootView.findViewById(id);
            if (layoutAllMatte == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout layoutBottom = rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.selectedMask;
            View selectedMask = rootView.findViewById(id);
            if (selectedMask == null) {
                break missingId;
            }

            // Searched after selectedMask. If both are missing, the exception names selectedMask,
            // because the order of these blocks decides which ID is reported.
            id = R.id.selectorView;
            View selectorView = rootView.findViewById(id);
            if (selectorView == null) {
                break missingId;
            }

            id = R.id.tvSelect;
            TextView tvSelect = rootView.findViewById(id);
            if (tvSelect == null) {
                break missingId;
            }

            id = R.id.tvVideoDuration;
            TextView tvVideoDuration = rootView.findViewById(id);
            if (tvVideoDuration == null) {
                break missingId;
            }

            // Runs only when all nine lookups succeeded. Casting the root throws
            // ClassCastException for any type other than SuperConstraintLayout.
            return new MediaItemPhotoStyle2Binding((SuperConstraintLayout) rootView, cantSelect,
                    ivPhoto, ivVideo, layoutAllMatte, layoutBottom, selectedMask, selectorView,
                    tvSelect, tvVideoDuration);
        }
        // The failing ID is turned into its resource name, such as one ending in id/selectorView,
        // and added to the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
