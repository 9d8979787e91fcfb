/*
 * Immutable, serializable input for a review request, made of a list of image keys, optional text
 * and a scene string. Every instance gets a fresh random UUID as its review id, so two params
 * built from identical inputs still have different ids.
 */
package com.selvinor.SelneLio.module.detect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class SourceReviewParams implements Serializable {

    @NonNull
    private final List<ImageKey> imageKeys;
    private final String reviewId;
    private final String text, scene;

    /**
     * Form without text; it delegates with null text, which the main constructor turns into "".
     */
    public SourceReviewParams(@NonNull List<ImageKey> imageKeys, String scene) {
        this(imageKeys, null, scene);
    }

    @NonNull
    public List<ImageKey> getImageKeys() {
        return imageKeys;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getScene() {
        return scene;
    }

    public String getText() {
        return text;
    }

    public SourceReviewParams(@NonNull List<ImageKey> imageKeys, @Nullable String text, String scene) {
        // A new random id for each construction, not derived from the inputs.
        this.reviewId = UUID.randomUUID().toString();
        // Keeps the caller's list reference, so later changes to that list show through
        // getImageKeys.
        this.imageKeys =imageKeys;
        // Null text becomes the empty string, so getText never returns null; scene is stored as
        // given, null included.
        this.text = text == null ? "" : text;
        this.scene = scene;
    }

    /**
     * Pairs a file key with its MD5 string, both fixed at construction.
     */
    public static final class ImageKey implements Serializable {
        private final String fileKey;
        private final String fileMd5;

        public ImageKey(@NonNull String fileKey, @NonNull String fileMd5) {
            this.fileKey = fileKey;
            this.fileMd5 = fileMd5;
        }

        @NonNull
        public String getFileKey() {
            return fileKey;
        }

        @NonNull
        public String getFileMd5() {
            return fileMd5;
        }
    }
}
