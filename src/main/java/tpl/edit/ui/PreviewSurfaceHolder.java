/*
 * Binds one template page to its on-screen SurfaceContainer. It draws the page on the container's
 * panel, routes touches to its GestureHandler, drives a VideoPlayer2 for the page's playable
 * layer, and applies text edits from the input panel. Only an active holder (previewing) handles
 * touches or hands a new surface to the player. setActive flips that flag, hides the input panel,
 * and either releases the player and source view or binds the panel's callbacks to this holder.
 * invalidate posts a panel redraw that ends in draw. The constructor does not set inputPanel, yet
 * setActive, release and onInput all use it.
 */
package tpl.edit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

import selnelio.medialib.media.widget.MediaInputPanel;

import app.editor.layer.LayerPreview;
import app.editor.layer.RenderLayer;
import app.editor.layer.TplManager;
import app.log2.Logger;
import app.matting.player.PlayerListener;
import app.matting.player.VideoPlayer2;

import org.jetbrains.annotations.NotNull;

public final class PreviewSurfaceHolder extends SurfaceContainer.SurfaceListener implements PlayerListener, PanelView.PanelItem, GestureHandler.GestureHost, MediaInputPanel.InputCallback {
    /**
     * True while this page is the active one. Only setActive changes it.
     */
    public boolean previewing;

    public Context context;

    public Handler handler;

    /**
     * Cast to FragmentTplV1 wherever it is used.
     */
    public final PreviewHost host;

    public final RenderLayer pageModel;
    public final VideoPlayer2 player;
    public final SurfaceContainer container;
    public final GestureHandler gesture;
    public MediaInputPanel inputPanel;
    public Logger logger;

    @Override
    public void draw(@NonNull Canvas canvas) {
        GestureHandler handler = this.gesture;

        // Page drawing is skipped until a page model exists and measure has given a nonzero size.
        if (handler.pageModel != null && 0 != handler.viewWidth * handler.viewHeight) {
            int count = canvas.save();
            // The canvas scale maps page units to view pixels, the inverse of the gesture ratio,
            // and uses width for both axes. Example: a 540 px view and a page 1080 wide give 0.5.
            float scale = handler.viewWidth * 1.0F / (float) handler.pageModel.width;

            canvas.scale(scale, scale);
            RenderLayer page = handler.pageModel;
            Context context = handler.context;
            // The third argument is false while a gesture has the page moving. Touch-up clears
            // that flag.
            page.draw(context, canvas, !page.moving);
            canvas.restoreToCount(count);

            // While the page animates, each draw posts another redraw. This frame loop stops once
            // isAnimating returns false.
            if (handler.pageModel.isAnimating()) {
                ((PreviewSurfaceHolder) handler.host).invalidate();
            }
        }

        LayerPreview selected = this.pageModel.selected;
        // Once animations have settled, the focused thumbnail is refreshed unless a gesture has
        // marked the selected layer clipped.
        if ((selected == null || !selected.clipped) && !this.pageModel.isAnimating()) {
            FragmentTplV1 fragment = (FragmentTplV1) this.host;
            fragment.thumbAdapter.notifyItemChanged(fragment.tplSession.focusIndex);
        }

    }

    @Override
    public void onStateChanged(int state) {
        // Player state changes are copied into the page's playable layer as setPlayState(ready,
        // hasEngine). Nothing happens if the page has none.
        LayerPreview playable = this.pageModel.findPlayable();
        if (playable != null) {
            playable.setPlayState(this.player.isReady(), this.player.hasEngine());
            this.invalidate();
        }

    }

    @Override
    public void onReady() {
        // The player's mirror setting is reapplied only for the active holder.
        if (this.previewing) {
            VideoPlayer2 player = this.player;
            player.setMirrored(player.mirror);
        }

    }

    @Override
    public void onProgress(int currentMs, int totalMs) {
    }

    @Override
    public void onInput(int type, @NotNull String text, int color, @NotNull String font) {
        // Input applies only while the selected layer is in text mode. In any other case the panel
        // is hidden. A redraw follows either way.
        if (this.pageModel != null && this.pageModel.selected != null && this.pageModel.selected.isTextMode()) {
            LayerPreview selected = this.pageModel.selected;
            // 1: text, 2: text color, 3: font, 4: close the input panel
            switch (type) {
                case 1:
                    selected.setText(text);
                    break;

                case 2:
                    selected.textColor = color;
                    break;

                case 3:
                    selected.fontName = font;
                    break;
                case 4:
                    this.inputPanel.hide();
                    break;
            }
        } else {
            MediaInputPanel panel = this.inputPanel;
            panel.hide();
        }

        this.invalidate();
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only records the measured size for the gesture math and for draw.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        this.gesture.viewWidth = width;
        this.gesture.viewHeight = height;
    }

    @Override
    public void onSurfaceAvailable(@NonNull View view, @NonNull Surface surface, int format, int orientation) {
        // The player receives the surface only for an active holder whose page has a playable
        // layer.
        if (this.pageModel != null && this.pageModel.hasPlayable()) {
            if (this.previewing) {
                this.player.setSurface(surface, format, orientation);
            }
        }
    }

    @Override
    public void onError(int what, String message) {
    }

    public void invalidate() {
        // postInvalidate queues the redraw, so callers need not be on the UI thread.
        if (this.container != null) {
            this.container.getPanel().postInvalidate();
        }
    }

    public void blockParentTouch(boolean disallow) {
        // Stops or allows the container's parent intercepting touches. Allowing it again also
        // refreshes the focused page's thumbnail.
        this.container.getParent().requestDisallowInterceptTouchEvent(disallow);
        if (!disallow) {
            FragmentTplV1 fragment = (FragmentTplV1) this.host;
            fragment.thumbAdapter.notifyItemChanged(fragment.tplSession.focusIndex);
        }
    }

    public void setActive(boolean active, boolean force) {
        // Acts only when active differs from previewing, or when force is set.
        if (this.previewing ^ active || force) {
            this.previewing = active;
            this.inputPanel.hide();
            if (!active) {
                this.release();
            } else {
                this.inputPanel.bindCallbacks(this.handler, this);
            }

            this.invalidate();
        }

    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Inactive holders leave touches unconsumed.
        if (!this.previewing) {
            return false;
        } else {
            this.gesture.detector.dispatchTouchEvent(event, true, false, true);
            return true;
        }
    }

    public void release() {
        this.player.stop();
        this.player.reset();
        SurfaceContainer container = this.container;
        // clearSourceView is posted to the container's message queue rather than run here.
        container.post(container::clearSourceView);
        this.inputPanel.hide();
    }

    public PreviewSurfaceHolder(@NonNull Context context, @NonNull Handler handler, @NonNull TplManager session, @NonNull RenderLayer pageModel, @NonNull SurfaceContainer container, PreviewHost host) {
        this.logger = Logger.ofClass(this);
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.host = host;
        this.pageModel = pageModel;
        this.container = container;
        // The container's listener and panel item both become this holder, so surface callbacks
        // and panel item calls come here.
        container.getPanel().removeItem(null);
        container.listener = this;
        container.getPanel().addItem(this);
        this.gesture = new GestureHandler(this.context, this);
        this.player = new VideoPlayer2(context);
        // Player events come back to this holder.
        this.player.player = this;
        this.player.setLoopMode(-1);
        // The gesture handler receives the page only after it is built. The first redraw then goes
        // through the gesture's host, which is this holder.
        this.gesture.pageModel = pageModel;
        ((PreviewSurfaceHolder) this.gesture.host).invalidate();
        container.requestLayout();
    }

    /**
     * Marker interface. draw, blockParentTouch and the gesture handler cast it to FragmentTplV1.
     */
    public interface PreviewHost {}
}
