/*
 * Binds the media_item_selected_material layout, under a SuperConstraintLayout root, to two
 * ImageViews and one TextView. inflate builds the tree and hands it to bind. bind checks btnClose,
 * icon and tvTime in that order, then stores them through the private constructor, or throws a
 * NullPointerException naming the first that is missing.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;

import selnelio.medialib.R;

/**
 * <strong>MediaItemSelectedMaterial</strong> resource layout ViewBinding implementation.
 */
public final class MediaItemSelectedMaterialBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot. The cast in bind is what requires it to be a
     * SuperConstraintLayout.
     */
    @NonNull
    private final SuperConstraintLayout rootView;

    /**
     * @see  R.id#btnClose
     */
    @NonNull
    public final ImageView btnClose;

    /**
     * @see  R.id#icon
     */
    @NonNull
    public final ImageView icon;

    /**
     * resource: <android.widget.TextView>
     *
     * @see  R.id#tvTime
     */
    @NonNull
    public final TextView tvTime;

    private MediaItemSelectedMaterialBinding(@NonNull SuperConstraintLayout rootView,
            @NonNull ImageView btnClose, @NonNull ImageView icon, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.icon = icon;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public SuperConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemSelectedMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the returned root has no
        // container-based layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemSelectedMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the parent with attach false lets the inflater size the root against it while
        // still returning the root itself. The explicit addView then attaches it once when asked.
        View view = inflater.inflate(R.layout.media_item_selected_material, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MediaItemSelectedMaterialBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks to the throw below with id still set to the ID just searched. If
        // btnClose is missing, icon and tvTime are never searched.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            // Runs only when all three views were found. A root that is not a
            // SuperConstraintLayout throws ClassCastException at this cast.
            return new MediaItemSelectedMaterialBinding((SuperConstraintLayout) rootView, btnClose,
                    icon, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
