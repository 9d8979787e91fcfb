/*
 * Declares the mask-update hook; TemplateEngine forwards it to native updateMask.
 */
package selnelio.venus.venus;

import android.graphics.Bitmap;

public interface TemplateEngineInterface {
    void updateMaskPlatform(String letter, int layerId, Bitmap bitMask);

}
