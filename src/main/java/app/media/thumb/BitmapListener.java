/*
 * Receives each bitmap that a ThumbReader extracts from a video frame.
 */
package app.media.thumb;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapListener {
    
    void onBitmap(@NonNull Bitmap bitmap);
    
}
