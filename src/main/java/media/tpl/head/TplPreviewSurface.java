/*
 * Drives the template preview panel. It draws the active RenderLayer scaled to the view, forwards
 * touches to TplGestureHandler, plays a layer's video through VideoPlayer2 and applies
 * MediaInputPanel edits to a text node. setTpl swaps the shown layer: it stops playback first,
 * then points the gesture handler at the new layer. measure gives the handler the view size, which
 * drawing and every gesture conversion depend on. The ready flag lets play prepare the player only
 * once until pause or onReady sets it again. Each draw also updates the host fragment's effects
 * list and its guide, batch-import and head-list views.
 */
package media.tpl.head;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

import app.log2.Logger;
import app.player.task.ThreadPools;
import app.editor.layer.LayerPreview;
import app.editor.layer.RenderLayer;
import app.editor.layer.RunThenFinish;
import app.editor.layer.TplManager;

import com.prilanor.android.view.core.PanelView;
import com.prilanor.android.view.core.container.SurfaceContainer;
import com.selvinor.module.tpl.R;
import com.selvinor.module.tpl.classic.FragmentTplClassic;

import selnelio.medialib.media.widget.MediaInputPanel;

import app.matting.player.PlayerListener;
import app.matting.player.VideoPlayer2;
import app.media.ui.overlay.GuideAnimationStarter;

import org.jetbrains.annotations.NotNull;

public final class TplPreviewSurface extends SurfaceContainer.SurfaceListener implements
        PlayerListener,
        PanelView.PanelItem,
        TplGestureHandler.GestureHost,
        MediaInputPanel.InputCallback {
    public Context appContext;

    public Handler handler;

    public TplPreviewSurface.PreviewHost host;

    public TplManager session;

    public TplGestureHandler gesture;

    public VideoPlayer2 player;

    public RenderLayer tpl;

    public Logger logger = Logger.ofClass(this);

    /**
     * Starts as true so the first play can prepare the player. play sets it to false, and onReady
     * or pause set it back to true.
     */
    public boolean ready = true;

    public SurfaceContainer surfaceContainer;

    public MediaInputPanel inputPanel;

    public TplPreviewSurface(@NonNull Context context,
                             @NonNull Handler uiHandler,
                             @NonNull TplManager session,
                             PreviewHost host) {
        this.appContext = context.getApplicationContext();
        this.handler = uiHandler;
        this.host = host;
        this.session = session;
        this.gesture = new TplGestureHandler(appContext, this);
        this.player = new VideoPlayer2(context);
        // Registers this object as the player's listener, so onStateChanged and onReady come back
        // here.
        this.player.player = this;
        this.gesture.fitToView = true;
        this.player.setLoopMode(-1);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        TplGestureHandler help = gesture;
        // Nothing is drawn until a layer and a non-zero view size are known. The product is zero
        // when either side is zero.
        if (help.layer != null && help.viewWidth * help.viewHeight != 0) {
            int saved = canvas.save();
            // The scale comes from the heights only and is applied to both axes. Example: a layer
            // 1920 tall in a 960 px view gives 0.5, and a 1080-wide layer is then drawn 540 px
            // wide.
            float scaleRatio = help.viewHeight * 1.0f / help.layer.height;
            canvas.scale(scaleRatio, scaleRatio);
            help.layer.draw(help.context, canvas, help.fitToView);
            canvas.restoreToCount(saved);

            // While the layer is animating, each draw requests another one, so frames keep coming
            // until isAnimating returns false.
            if (help.layer.isAnimating()) {
                ((TplPreviewSurface) help.host).refresh();
            }
        }

        RenderLayer activeLayer = tpl;
        if (null != activeLayer) {
            // host is cast to FragmentTplClassic here, so the PreviewHost given to the constructor
            // must be that fragment.
            FragmentTplClassic fragment = (FragmentTplClassic) host;
            fragment.effectsAdapter.notifyItemChanged(fragment.tplManager.focusIndex);

            LayerPreview selected = activeLayer.findEditable();
            if (null != selected && selected.layer.isMediaClip()) {
                // 显示引导
                fragment.guideLayout.postDelayed(new GuideAnimationStarter(fragment.guideLayout), 2000);
            }

            fragment.hideView(R.id.media_civ_beauty_switch);

            // Batch import is shown only when the editable node is a media clip and more than one
            // source is visible.
            if (null != selected && selected.layer.isMediaClip()
                    && fragment.tplManager.sourceManager.countVisibleSources() > 1) {
                // 显示批量导入
                fragment.showView(R.id.media_tv_bat_import);
            } else {
                fragment.hideView(R.id.media_tv_bat_import);
            }

            // The head list is shown only when the editable node is a head template and at least
            // one head is cached.
            if (null == selected
                    || !selected.isHeadTemplate()
                    || fragment.tplManager.getTplHeads().isEmpty()) {
                fragment.hideView(R.id.media_rl_tpl_header_container);
            } else {
                fragment.showView(R.id.media_rl_tpl_header_container);
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        if (tpl != null) {
            LayerPreview playable = tpl.findPlayable();
            if (playable != null) {
                // The playable node's shown state follows the player's ready and engine flags on
                // every state change.
                playable.setPlayState(player.isReady(), player.hasEngine());
                refresh();
            }
        }
    }

    @Override
    public void onReady() {
        ready = true;
    }

    @Override
    public void onProgress(int currentMS, int durationMS) {

    }

    @Override
    public void onError(int errorWhat, String errorMsg) {

    }

    @Override
    public void onInput(int type, @NotNull String text, int inColor, @NotNull String fontName) {
        // When nothing is selected, the first top node in text mode receives the input. With no
        // text node at all, the panel is hidden.
        LayerPreview selected = tpl.selected;
        if (selected == null) {
            for (LayerPreview preview : tpl.topNodes) {
                if (preview.isTextMode()) {
                    selected = preview;
                    break;
                }
            }
        }

        if (null == selected) {
            inputPanel.hide();
        } else {
            // The type codes are 1 for text, 2 for colour, 3 for font and 4 to close the panel.
            // Other codes change nothing, but the refresh below still runs.
            switch (type) {
                case 1: {
                    selected.setText(text);
                    break;
                }
                case 2: {
                    selected.textColor = inColor;
                    break;
                }
                case 3: {
                    selected.fontName = fontName;
                    break;
                }
                case 4: {
                    inputPanel.hide();
                    break;
                }
                default:
                    break;
            }
        }

        refresh();
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size parts of the measure specs are kept. The modes are ignored.
        int meauredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int meauredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        gesture.viewWidth = meauredWidth;
        gesture.viewHeight = meauredHeight;
    }

    @Override
    public void onSurfaceAvailable(@NonNull View root,
                                   @NonNull Surface surface,
                                   int surfaceWidth,
                                   int surfaceHeight) {
        // The surface is handed to the player only when the current layer has something playable.
        if (tpl != null && tpl.hasPlayable()) {
            player.setSurface(surface, surfaceWidth, surfaceHeight);
        }
    }

    /**
     * A removal goes ahead only if some top node has a source file and is not in preview mode. The
     * node removed is then the first one with any source file. Example: with A (source, preview
     * mode) followed by B (source, not preview), B allows the removal but A is the node removed.
     * unlockOp must be a HideLoadingTask, and its loading indicator is hidden at the end of this
     * method whichever path ran.
     */
    public void removeItem(boolean cleanAsync, Runnable unlockOp) {
        LayerPreview removable = null;
        boolean foundRemovable = false;
        RenderLayer renderLayer = tpl;
        if (renderLayer != null) {
            for (LayerPreview node : renderLayer.topNodes) {
                if (node.hasSourceFile() && !node.isPreviewMode()) {
                    foundRemovable = true;
                    break;
                }
            }

            if (foundRemovable) {
                for (LayerPreview node : renderLayer.topNodes) {
                    if (node.hasSourceFile()) {
                        removable = node;
                        break;
                    }
                }
            }

            if (removable != null) {
                Runnable toRun = new InvalidateThenRun(this, unlockOp);
                if (cleanAsync) {
                    // The async path hands the node and the redraw-then-unlock step to
                    // RunThenFinish on the pool. The sync path clears beautify, then redraws and
                    // runs unlockOp at once.
                    ThreadPools.execute2(new RunThenFinish(removable, toRun));
                } else {
                    removable.beautify = false;
                    toRun.run();
                }
            }
        }
        if (null != unlockOp) {
            HideLoadingTask task = (HideLoadingTask) unlockOp;
            task.fragment.hideLoading();
        }
    }

    public void setTpl(RenderLayer renderLayer) {
        // Pausing comes before the null check, so passing null still stops playback and keeps the
        // previous layer set.
        pause();
        if (null == renderLayer) {
            return;
        }

        // pause and this method use surfaceContainer and inputPanel without null checks, so both
        // must be assigned before setTpl is called.
        gesture.layer = renderLayer;
        ((TplPreviewSurface) gesture.host).refresh();

        tpl = renderLayer;
        inputPanel.hide();
        refresh();
    }

    public void refresh() {
        // Does nothing until surfaceContainer is assigned.
        if (surfaceContainer != null) {
            surfaceContainer.getPanel().postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        TplGestureHandler help = gesture;
        if (help.layer != null) {
            // Touches return false until a layer is set.
            return help.detector.dispatchTouchEvent(event, true, false, true);
        }
        return false;
    }

    public void play() {
        if (!ready) return;
        ready = false;
        RenderLayer renderLayer = tpl;
        if (renderLayer != null && renderLayer.hasPlayable()) {
            LayerPreview playable = tpl.findPlayable();
            if (playable != null) {
                player.prepare(playable.sourcePath, null);
                // The surface container is reset right after the player is given the playable
                // node's source path.
                surfaceContainer.reset();
            }
        }
    }

    public void pause() {
        player.stop();
        // Clearing the source view is posted to the container rather than done inline.
        surfaceContainer.post(new SurfaceRedraw(this));
        ready = true;
        if (tpl != null) {
            LayerPreview playable = tpl.findPlayable();
            if (playable != null) {
                playable.setPlayState(false, false);
            }
        }
    }

    public interface PreviewHost {

    }
}
