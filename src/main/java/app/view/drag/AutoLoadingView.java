/*
 * A frame layout that inflates a loading layout holding a rotating image and a hint text, starts
 * with both hidden and not clickable, and sizes its first child to fill the axis across the drag
 * orientation. update merges non-null values into the stored drawable and texts, then pushes the
 * drawable into the rotating image. getView returns the layout itself, so it can be handed out
 * through LoadingViewContract.
 */
package app.view.drag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.draglib.Orientation;
import com.prilanor.android.view.draglib.R;

@SuppressLint("ViewConstructor")
public class AutoLoadingView extends FrameLayout implements LoadingViewContract {
    public Drawable loadDrawable;
    public String loadingText;
    public String hintText;
    public final Orientation orientation;
    public TextView hintView;
    public RotateImageView loadView;

    public AutoLoadingView(Context context, Orientation orientation) {
        super(context,null);
        this.orientation = orientation;
        // inflate attaches the layout to this frame, so the findViewById calls and getChildAt(0)
        // below depend on it running first.
        inflate(getContext(), R.layout.darg_auto_loading_layout, this);
        hintView = findViewById(R.id.drag_tv_loading);
        loadView = findViewById(R.id.drag_iv_loading);
        loadView.setImageDrawable(loadDrawable);
        hideViews();
        setClickable(false);
        // For horizontal drag the child wraps its width and fills the height; for any other
        // orientation it fills the width and wraps the height.
        ViewGroup.LayoutParams layoutParams = getChildAt(0).getLayoutParams();
        if (Orientation.HORIZONTAL == orientation) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public void hideViews() {
        loadView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
    }

    /**
     * Null arguments keep the earlier values, so a caller can change one piece without repeating
     * the others.
     */
    public void update(Drawable drawable, String loadingText, String hintText) {
        if (null != drawable) {
            this.loadDrawable = drawable;
        }

        if(null != loadingText){
            this.loadingText = loadingText;
        }

        if(null != hintText){
            this.hintText = hintText;
        }

        // The image is only set once some drawable has been stored, by this or an earlier call.
        if (loadDrawable != null) {
            loadView.setImageDrawable(loadDrawable);
        }
    }

    public TextView getHintView() {
        return hintView;
    }

    public ImageView getLoadView() {
        return loadView;
    }

    @Override
    public ViewGroup getView() {
        return this;
    }
}
