/*
 * Gives typed access to the ImageView and two TextViews inside the media_item_photo_album_bucket
 * layout. Both inflate overloads build the view tree and pass it to bind, which looks up each
 * child by ID and stores it in a final field through the private constructor. bind can also wrap a
 * view that was inflated elsewhere, as long as it contains these IDs.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

/**
 * <strong>MediaItemPhotoAlbumBucket</strong> resource layout ViewBinding implementation.
 */
public final class MediaItemPhotoAlbumBucketBinding implements ViewBinding {
    /**
     * The top of the bound tree, kept only for getRoot. bind casts the incoming view to
     * ConstraintLayout, so a tree with any other root type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * @see  R.id#ivIcon
     */
    @NonNull
    public final ImageView ivIcon;

    /**
     * resource: <android.widget.TextView>
     *
     * @see  R.id#tvCount
     */
    @NonNull
    public final TextView tvCount;

    /**
     * resource: <android.widget.TextView>
     *
     * @see  R.id#tvName
     */
    @NonNull
    public final TextView tvName;

    private MediaItemPhotoAlbumBucketBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon, @NonNull TextView tvCount, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvCount = tvCount;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaItemPhotoAlbumBucketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaItemPhotoAlbumBucketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is passed only so the inflater resolves layout parameters against it.
        // Attaching stays false here and is done by addView below when requested, so the view is
        // added to the parent at most once.
        View view = inflater.inflate(R.layout.media_item_photo_album_bucket, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MediaItemPhotoAlbumBucketBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup jump past the constructor call. id is set before each
        // lookup, so on a break it holds the ID that failed: if ivIcon is found but tvCount is
        // not, the exception names tvCount.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            return new MediaItemPhotoAlbumBucketBinding((ConstraintLayout) rootView, ivIcon,
                    tvCount, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
