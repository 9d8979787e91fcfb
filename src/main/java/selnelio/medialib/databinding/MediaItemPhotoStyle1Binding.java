/*
 * Binds the media_item_photo_style1 layout to seven typed fields: one plain View, two ImageViews,
 * two LinearLayouts and two TextViews, under a SuperRelativeLayout root. inflate creates the tree
 * and delegates to bind. bind finds each child by ID in a fixed order and either builds the
 * binding or throws naming the first ID it could not find. Fields are final and assigned once, so
 * a binding stays tied to the tree it was made from.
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
 * <strong>MediaItemPhotoStyle1</strong> resource layout ViewBinding implementation.
 */
public final class MediaItemPhotoStyle1Binding implements ViewBinding {
    /**
     * The tree's root as returned by getRoot. Its type comes from the cast in bind, so a layout
     * whose top element is not a SuperRelativeLayout cannot be bound.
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
     * Only bind calls this, after every lookup succeeded, so all seven view arguments are non-null
     * when stored.
     */
    private MediaItemPhotoStyle1Binding(@NonNull SuperRelativeLayout rootView,
            @NonNull View cantSelect, @NonNull ImageView ivPhoto, @NonNull ImageView ivVideo,
            @NonNull LinearLayout layoutAllMatte, @NonNull LinearLayout layoutBottom,
            @NonNull TextView tvSelect, @NonNull TextView tvVideoDuration) {
        this.rootView = rootView;
        this.cantSelect = cantSelect;
        this.ivPhoto = ivPhoto;
        this.ivVideo = ivVideo;
        this.layoutAllMatte = layoutAllMatte;
        this.layoutBottom = layoutBottom;
        this.tvSelect = tvSelect;
        this.tvVideoDuration = tvVideoDuration;
    }

    @Override
    @NonNull
    public SuperRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemPhotoStyle1Binding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching. The returned root then has no
        // layout parameters derived from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemPhotoStyle1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent, when given, only shapes layout parameters during inflation. Adding to it
        // happens separately through addView when attachToRoot is true, which keeps the return
        // value the inflated view itself.
        View view = inflater.inflate(R.layout.media_item_photo_style1, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MediaItemPhotoStyle1Binding bind(@NonNull View rootView) {
        int id;
        // On any null lookup, the break skips the remaining searches and the constructor. id still
        // holds the ID just searched: with cantSelect and ivPhoto found but ivVideo missing, id
        // equals R.id.ivVideo when the exception is built.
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

            // Only reached with all seven views present. The cast of rootView throws
            // ClassCastException if its type differs.
            return new MediaItemPhotoStyle1Binding((SuperRelativeLayout) rootView, cantSelect,
                    ivPhoto, ivVideo, layoutAllMatte, layoutBottom, tvSelect, tvVideoDuration);
        }
        // Converts the missing ID to its resource name so the exception message identifies the
        // absent view by entry name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
