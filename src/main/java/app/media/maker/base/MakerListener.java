/*
 * The one callback through which makers report a state code, a progress value and an optional
 * output path.
 */
package app.media.maker.base;

import androidx.annotation.Nullable;

public interface MakerListener {
    
    void reportState(int code, float progress, @Nullable String outputFile);
    
}
