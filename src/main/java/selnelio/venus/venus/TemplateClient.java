/*
 * Callbacks an engine gives its client: preprocessing start and end, frame begin and availability
 * with progress, render completion or error, and an image request for a srcId and srcMd5.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;

public interface TemplateClient {
    void vkPreprocessStart();

    void vkFrameBegin(int frameIndex);

    void vkFrameAvailable(int frameIndex, double progress);

    void vkPreprocessFinished(boolean anyTextureChanged);

    void vkRenderCompleted(boolean cancel);

    void vkRenderError(Exception e);

    Bitmap vkCreateImage(String srcId, String srcMd5);
}
