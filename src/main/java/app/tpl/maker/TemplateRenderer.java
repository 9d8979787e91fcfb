/*
 * Renders a template given by path and name to a bitmap, and accepts a non-null TemplateEngine.
 */
package app.tpl.maker;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import selnelio.venus.venus.TemplateEngine;

public interface TemplateRenderer {
    Bitmap renderBitmap(String templatePath, String templateName);

    void attachEngine(@NonNull TemplateEngine engine);
}
