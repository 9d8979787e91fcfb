/*
 * Binds the media_item_publish_topic layout, whose LinearLayout root holds one required TextView
 * reached through the tvName field. inflate creates the tree and passes it to bind, which either
 * finds that TextView or throws a NullPointerException naming its ID.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

/**
 * <strong>MediaItemPublishTopic</strong> resource layout ViewBinding implementation.
 */
public final class MediaItemPublishTopicBinding implements ViewBinding {
    /**
     * The tree's root, exposed by getRoot. The cast in bind requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * resource: <android.widget.TextView>
     *
     * @see  R.id#tvName
     */
    @NonNull
    public final TextView tvName;

    private MediaItemPublishTopicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemPublishTopicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container, and the view is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemPublishTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent only guides layout parameters here. Attaching is done once by addView below
        // when requested, so the inflated view is what gets bound.
        View view = inflater.inflate(R.layout.media_item_publish_topic, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MediaItemPublishTopicBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break always leaves id equal to R.id.tvName, so that is the only
        // name the exception can report.
        missingId: {
            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new MediaItemPublishTopicBinding((LinearLayout) rootView, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
