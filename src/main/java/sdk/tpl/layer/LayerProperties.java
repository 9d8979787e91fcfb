package sdk.tpl.layer;

import android.graphics.Matrix;

/**
 * What a template layer tells about itself: its kind, its source and its transform.
 */
public interface LayerProperties {
    boolean isImage();

    boolean isText();

    boolean isLocked();

    String getSourcePath();

    String getSourceName();

    Matrix getMatrix();

    float[] getTransformValues();

    boolean isFlipped();

    int getType();

    int getFontSize();

    String getFontName();

    String getText();
}
