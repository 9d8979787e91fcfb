/*
 * Drives the layer panel of one template page. It registers itself as an item of a RatioLayout's
 * panel view and draws the layer group scaled through a RectTouchListener. It forwards touches
 * while the input panel is visible and applies text edits from a MediaInputPanel to the current
 * text layer. Redraws go through refresh, and the host FragmentTplV2 is resynced whenever no layer
 * is being edited.
 */
package tpl.rect.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import app.log2.Logger;
import app.tpl.param.LayerGroup;
import app.tpl.param.LayerItem;
import app.tpl.param.TplEditorPresenter;
import editor.matte.FontStyle2;
import editor.matte.LayerRenderer;

import com.prilanor.android.view.core.PanelView;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import selnelio.medialib.media.widget.MediaInputPanel;

import org.jetbrains.annotations.NotNull;

public final class MattingPanelController implements PanelView.PanelItem, RectTouchListener.Callback2, MediaInputPanel.InputCallback {


    public Context context;

    public Handler handler;

    /**
     * The callback is also cast to FragmentTplV2 when the host is refreshed, so the object passed
     * in must be that fragment.
     */
    public final PanelCallback callback;

    public final LayerGroup state;

    public final RatioLayout panelView;

    /**
     * Not set by the constructor; it must be assigned before setInputVisible or onInput run.
     */
    public MediaInputPanel panel;

    public final RectTouchListener controller;

    /**
     * Tracks whether the input panel is shown; touches are consumed only while this is true.
     */
    public boolean visible;

    public static final Logger LOG = new Logger(MattingPanelController.class.getSimpleName(), null);

    public MattingPanelController(@NonNull Context context, @NonNull Handler handler, @NonNull TplEditorPresenter host, @NonNull LayerGroup state, @NonNull RatioLayout panelView, @NonNull PanelCallback callback) {
        this.context = context.getApplicationContext();
        this.handler = handler;

        this.callback = callback;
        this.state = state;
        this.panelView = panelView;

        panelView.getPanelView().removeItem(null);
        panelView.getPanelView().addItem(this);

        // The listener gets this controller as its callback and the layer group as its layers;
        // refresh is then reached through that callback.
        controller = new RectTouchListener(this.context, this);
        controller.layers = state;
        ((MattingPanelController) controller.callback).refresh();
        panelView.requestLayout();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        RectTouchListener touchListener = controller;
        // Nothing is drawn until measure has set a non-zero size.
        if (touchListener.layers != null && touchListener.viewWidth * touchListener.viewHeight != 0) {
            int count = canvas.save();
            // Layers are drawn in template coordinates and scaled to the view by the factor
            // computed in measure.
            canvas.scale(touchListener.scale, touchListener.scale);
            touchListener.layers.draw(touchListener.context, canvas);
            canvas.restoreToCount(count);
            // While an animation runs, each draw queues another refresh, so frames keep coming
            // until the animation ends.
            if (touchListener.layers.hasRunningAnimation()) {
                ((MattingPanelController) touchListener.callback).refresh();
            }
        }

        LayerItem currentLayer = state.currentLayer;
        // With no visible edit layer and no animation, the host's thumbnails and replace button
        // are resynced on every such draw.
        if ((currentLayer == null || !currentLayer.visible) && !state.hasRunningAnimation()) {
            refreshHost((FragmentTplV2) callback);
        }
    }

    /**
     * Brings the fragment's thumbnail list and its replace button up to date with the layers.
     */
    private static void refreshHost(FragmentTplV2 fragment) {
        if (fragment.thumbAdapter != null) {
            fragment.thumbAdapter.notifyDataSetChanged();
        }
        if (fragment.tplPager != null) {
            fragment.updateReplaceButton(fragment.tplPager.getCurrentItem());
        }
    }

    public void refresh() {
        if (panelView != null) {
            // Posts one invalidate now and a second one 17 ms later, which is about one frame at
            // 60 fps.
            panelView.getPanelView().postInvalidate();
            panelView.getPanelView().postInvalidateDelayed(17L);
        }

    }

    public void setTouchIntercept(boolean intercept) {
        // The current layer's visible flag is set from intercept, and draw resyncs the host while
        // it is false.
        if (state.currentLayer != null) {
            state.currentLayer.visible = intercept;
        }

        panelView.getParent().requestDisallowInterceptTouchEvent(intercept);

        // Releasing the touch also resyncs the host's thumbnails and replace button at once.
        if (!intercept) {
            refreshHost((FragmentTplV2) callback);
        }

    }

    public void setInputVisible(boolean visible, boolean force) {
        // Acts only when the visibility actually changes, unless force is set; calling with true
        // twice does nothing the second time.
        if (this.visible ^ visible || force) {
            this.visible = visible;
            // The panel is always hidden first, so a forced show rebinds the callbacks before it
            // shows again.
            panel.hide();
            if (visible) {
                panel.bindCallbacks(handler, this);
                panel.show();

            } else {
                panel.hide();
            }
            refresh();
        }

    }

    @Override
    public void onInput(int event, @NotNull String content, int fontDpi, @NotNull String fontName) {
        LayerItem currentEditItem = state.currentLayer;
        if (currentEditItem != null) {
            LayerRenderer currentEditLayer = currentEditItem.item;
            if (currentEditLayer != null && currentEditLayer.isText()) {
                FontStyle2 font = currentEditLayer.fontStyle;
                FontStyle2 fontStyle = currentEditLayer.getFontInfo();
                // Event codes: 1 sets the text, 2 the font size, 3 the font name, and 4 hides the
                // panel; other codes only refresh. The text goes to the object returned by
                // getFontInfo(), while size and name go to the fontStyle field.
                if (event == 1) {
                    fontStyle.text = content;
                } else if (event == 2) {
                    font.size = fontDpi;
                } else if (event == 3) {
                    font.fontName = fontName;
                } else if (event == 4) {
                    panel.hide();
                }

                refresh();
                return;
            }

            // A current layer that is not text, or no current layer at all, hides the panel.
            panel.hide();
        } else {
            panel.hide();
        }

        refresh();
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        RectTouchListener controller = this.controller;
        controller.viewWidth = width;
        controller.viewHeight = height;
        // The scale fits the template height to the view: a 1920 px view over a 1280 px template
        // gives 1.5. Unlike draw, this step does not check for null layers.
        controller.scale = (float) height * 1.0F / (float) controller.layers.loader.info.height;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (visible) {
            // Consumes the event only while the input panel is visible; otherwise it returns
            // false.
            controller.gestureHelper.dispatchTouchEvent(event, true, false, true);
            return true;
        }
        return false;
    }

    public interface PanelCallback {
        boolean onItemClick(LayerItem clip);
    }
}
