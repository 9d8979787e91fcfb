/*
 * Exposes the five child views of media_item_replacement: two ImageViews, a nested FrameLayout and
 * two TextViews, under a FrameLayout root. inflate produces the tree and delegates to bind. bind
 * searches for each ID in turn and stores the results through the private constructor, or throws
 * on the first one missing. bind can also be pointed at a tree inflated elsewhere that has the
 * same IDs.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

/**
 * <strong>MediaItemReplacement</strong> resource layout ViewBinding implementation.
 */
public final class MediaItemReplacementBinding implements ViewBinding {
    /**
     * Returned by getRoot. Both this field and layoutInternal are FrameLayouts, but this one is
     * the cast root passed to bind, not a child looked up by ID.
     */
    @NonNull
    private final FrameLayout rootView;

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
     * resource: <android.widget.FrameLayout>
     *
     * @see  R.id#layoutInternal
     */
    @NonNull
    public final FrameLayout layoutInternal;

    /**
     * resource: <android.widget.TextView>
     *
     * @see  R.id#text
     */
    @NonNull
    public final TextView text;

    /**
     * resource: <android.widget.TextView>
     *
     * @see  R.id#tvTag
     */
    @NonNull
    public final TextView tvTag;

    /**
     * Private, so instances only come from bind with every view already located. The two ImageView
     * and the two TextView parameters are easy to swap, so the argument order in bind must match
     * this list.
     */
    private MediaItemReplacementBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
            @NonNull ImageView icon, @NonNull FrameLayout layoutInternal, @NonNull TextView text,
            @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.icon = icon;
        this.layoutInternal = layoutInternal;
        this.text = text;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemReplacementBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root comes back detached, without layout parameters
        // derived from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemReplacementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaching is left to the addView call below, so the returned view is always the inflated
        // root, and it is added to the parent only when attachToRoot is true.
        View view = inflater.inflate(R.layout.media_item_replacement, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MediaItemReplacementBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, then breaks out on null. The exception after the block
        // therefore names the first missing view in the order btnClose, icon, layoutInternal,
        // text, tvTag.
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

            id = R.id.layoutInternal;
            // findViewById checks rootView and all of its descendants, so this finds the inner
            // FrameLayout by ID even though the root is a FrameLayout too.
            FrameLayout layoutInternal = rootView.findViewById(id);
            if (layoutInternal == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            id = R.id.tvTag;
            TextView tvTag = rootView.findViewById(id);
            if (tvTag == null) {
                break missingId;
            }

            // Reached only with all five views present. The root cast throws ClassCastException if
            // the tree's top view is not a FrameLayout.
            return new MediaItemReplacementBinding((FrameLayout) rootView, btnClose, icon,
                    layoutInternal, text, tvTag);
        }
        // Resolves the failing ID to its resource name for the message. For example, if tvTag
        // alone is missing, the name ends in id/tvTag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
