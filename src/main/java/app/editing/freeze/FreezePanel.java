/*
 * Couples a VideoPlayer2 with a seek controller and a surface container so a video slice can be
 * played and a start point chosen on it. The seek controller reports a progress fraction to
 * updateProgress, which scales it by the player's metadata duration, stores it as the slice's crop
 * start and seeks the player there. When a surface becomes available, its size goes to the slice
 * and the surface goes to the player. Activity results reach resultListener through
 * ActivityResultHandler. The slice has to be set before updateProgress or onSurfaceAvailable runs,
 * and seekController has to be set before onProgress runs.
 */
package app.editing.freeze;

import android.content.Context;
import android.content.Intent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.view.core.container.SurfaceContainer;

import app.dialog.ComponentCallback2;

import app.log2.Logger;

import app.matting.player.PlayerListener;
import app.matting.player.VideoPlayer2;

import app.media.slice.MediaSlice;

import java.lang.ref.WeakReference;

public final class FreezePanel extends SurfaceContainer.SurfaceListener implements PlayerListener, FreezeSeekController.FreezeListener
{
    //region Interfaces

    public interface ResultListener
    {
        /**
         * Called with a null path and needCamera true when request 102 returns RESULT_OK (-1) with
         * non-null data.
         */
        void onResult(@Nullable String videoPath, boolean needCamera);
    }

    //endregion

    //region Members

    public Context context;

    public VideoPlayer2 player;

    public SurfaceContainer container;

    public FreezeSeekController seekController;

    public final ActivityResultHandler resultHandler;

    public final ResultListener resultListener;

    public MediaSlice slice;

    //endregion

    //region Constructors

    public FreezePanel(@NonNull Context context, @NonNull ResultListener resultListener)
    {
        Logger.ofClass(this);
        // Only the application context is kept, so neither the panel nor its player holds on to
        // the context that was passed in.
        this.context = context.getApplicationContext();
        this.resultListener = resultListener;
        resultHandler = new ActivityResultHandler(this);
        player = new VideoPlayer2(this.context);
        // Hands the player this panel, which implements PlayerListener.
        player.player = this;
    }

    //endregion

    //region Overrides

    public void updateProgress(int index, float progress)
    {
        // Example: progress 0.25 with a metadata duration of 8000 gives a crop start of 2000, and
        // the player then seeks there. The int cast truncates toward zero.
        slice.cropInfo.start = (int) (progress * player.getMetaData().duration);
        player.seekTo(slice.cropInfo.start);
    }

    /**
     * This override, along with onError and onReady below, has an empty body, so those player
     * events change nothing here.
     */
    @Override
    public void onStateChanged(int state)
    {
    }

    @Override
    public void onError(int error, String message)
    {
    }


    @Override
    public void onReady()
    {
    }

    @Override
    public void onProgress(int progress, int duration)
    {
        int start = slice.cropInfo.start;
        FreezeSeekController controller = seekController;
        player.isReady();
        int end = slice.cropInfo.start + slice.cropInfo.duration;
        // Each progress tick redraws the seek bar. postInvalidate queues the redraw, so it can be
        // called from outside the UI thread.
        controller.seekBar.postInvalidate();
    }

    @Override
    public void onSurfaceAvailable(@NonNull View view, @NonNull Surface surface, int width, int height)
    {
        // The slice and the player both get the new surface dimensions. The player also gets the
        // surface itself.
        this.slice.setSurfaceSize(width, height);
        this.player.setSurface3(surface, width, height);
    }

    //endregion

    //region Inner classes

    public static class ActivityResultHandler extends ComponentCallback2
    {
        /**
         * A weak reference keeps a pending activity result from holding the panel alive. Once the
         * panel is collected, results are dropped.
         */
        public WeakReference<FreezePanel> panelRef;

        public ActivityResultHandler(FreezePanel panel)
        {
            panelRef = new WeakReference<>(panel);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            FreezePanel panel = panelRef.get();
            // Only RESULT_OK (-1) for request 102 with non-null data is forwarded. Any other
            // result, or a collected panel, is ignored.
            if (panel != null && resultCode == -1 && requestCode == 102 && data != null)
            {
                panel.resultListener.onResult(null, true);
            }
        }
    }

    //endregion
}
