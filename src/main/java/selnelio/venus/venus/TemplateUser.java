/*
 * Contract returning a Bitmap for a path and layer, and receiving a TemplateEngine.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface TemplateUser {

    Bitmap vkCreateImage(@NonNull String path, @NonNull String imageLayer);

    void takeUserSource(TemplateEngine engine);
}
