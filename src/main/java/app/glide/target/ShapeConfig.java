package app.glide.target;

import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/** How the image is shaped: scale type, rounded corners (radius, margin, which corners) or a circle. */
public class ShapeConfig {

    /** The corners to round. */
    public enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT;

        public RoundedCornersTransformation.CornerType to() {
            return RoundedCornersTransformation.CornerType.valueOf(name());
        }
    }

    public ImageView.ScaleType scaleType;
    public int cornerRadius;
    public int cornerMargin;
    public CornerType cornerType = CornerType.ALL;
    public boolean circle;
}
