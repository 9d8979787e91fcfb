/*
 * Display options for one image: target width and height in pixels, circle crop, corner settings
 * and scale type.
 */
package app.glide.target;

import android.widget.ImageView;

import androidx.annotation.Px;

import com.prilanor.android.glide.Corners;

public class ImageOptions {
    @Px
    public int widthPx;
    @Px
    public int heightPx;
    public boolean circleCrop;
    public Corners corners;
    public ImageView.ScaleType scaleType;
}
