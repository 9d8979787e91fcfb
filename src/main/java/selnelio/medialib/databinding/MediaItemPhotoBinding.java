/*
 * Wraps a view tree inflated from media_item_photo so that its ten child views are reached through
 * final typed fields: three ImageViews, three TextViews, two LinearLayouts and two plain Views. A
 * binding is created by inflate, then bind, then the private constructor. bind also accepts a view
 * tree built elsewhere, provided every listed ID is present. After that, callers read or change
 * the children through the fields instead of searching the tree again.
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

import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;

/**
 * <strong>MediaItemPhoto</strong> resource layout ViewBinding implementation.
 */
public final class MediaItemPhotoBinding implements ViewBinding {
    /**
     * Returned by getRoot. This is the same object that was handed to bind, cast to
     * SuperRelativeLayout, so the cast there is the only check on the root's type.
     */
    @NonNull
    private final SuperRelativeLayout rootView;

    /**
     * resource: <android.view.View>
     *
     * @see  R.id#cantSelect
     */
    @NonNull
    public final View cantSelect;

    /**
     * @see  R.id#imgMatte
     */
    @NonNull
    public final ImageView imgMatte;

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
     * resource: <android.widget.TextView>
     *
     * @see  R.id#tvMatte
     */
    @NonNull
    public final TextView tvMatte;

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
     * Private, so a binding only comes from bind, which has already found every view. Each
     * argument is stored as given, and none can be null by then.
     */
    private MediaItemPhotoBinding(@NonNull SuperRelativeLayout rootView,
            @NonNull View cantSelect, @NonNull ImageView imgMatte, @NonNull ImageView ivPhoto,
            @NonNull ImageView ivVideo, @NonNull LinearLayout layoutAllMatte,
            @NonNull LinearLayout layoutBottom, @NonNull View selectedMask,
            @NonNull TextView tvMatte, @NonNull TextView tvSelect,
            @NonNull TextView tvVideoDuration) {
        this.rootView = rootView;
        this.cantSelect = cantSelect;
        this.imgMatte = imgMatte;
        this.ivPhoto = ivPhoto;
        this.ivVideo = ivVideo;
        this.layoutAllMatte = layoutAllMatte;
        this.layoutBottom = layoutBottom;
        this.selectedMask = selectedMask;
        this.tvMatte = tvMatte;
        this.tvSelect = tvSelect;
        this.tvVideoDuration = tvVideoDuration;
    }

    @Override
    @NonNull
    public SuperRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the inflater has no container to resolve the root's
        // layout parameters against. Callers that need those parameters should use the
        // three-argument overload with a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaching is kept false in the inflate call and done by the explicit addView below. This
        // way the inflated view is returned as-is rather than the parent, and it is added once
        // when attachToRoot is true.
        View view = inflater.inflate(R.layout.media_item_photo, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MediaItemPhotoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, and the first one that returns null breaks out of the
        // block. Because id is reassigned before each search, it names exactly the view that was
        // not found, and later IDs are never searched.
        missingId: {
            id = R.id.cantSelect;
            // findViewById checks rootView itself and all of its descendants, so a child nested
            // inside layoutBottom or layoutAllMatte is still found from the root.
            View cantSelect = rootView.findViewById(id);
            if (cantSelect == null) {
                break missingId;
            }

            id = R.id.imgMatte;
            ImageView imgMatte = rootView.findViewById(id);
            if (imgMatte == null) {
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

            id = R.id.tvMatte;
            TextView tvMatte = rootView.findViewById(id);
            if (tvMatte == null) {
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

            // Reached only when all ten lookups returned a view. The cast throws
            // ClassCastException if the tree's top view is not a SuperRelativeLayout.
            return new MediaItemPhotoBinding((SuperRelativeLayout) rootView, cantSelect, imgMatte,
                    ivPhoto, ivVideo, layoutAllMatte, layoutBottom, selectedMask, tvMatte,
                    tvSelect, tvVideoDuration);
        }
        // getResourceName turns the failing int ID into its full package:id/entry name, for
        // example one ending in id/tvMatte, so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
