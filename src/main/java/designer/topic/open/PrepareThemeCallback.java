package designer.topic.open;

import androidx.annotation.NonNull;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MTopic;

import h.d.a.zip.UnzipCallback;
import selnelio.medialib.media.meta.ThemeInfo;

/**
 * Result of unpacking a template sent by the designer: on success the topic becomes a ThemeInfo
 * (fonts fetched first, TplOpenController.prepareTheme) and is opened; notify hears whether the
 * template is ready (the client's sync result).
 */
public final class PrepareThemeCallback extends UnzipCallback {
    public final TplOpenController controller;
    public final ValueCallback<Boolean> notify;
    public final MTopic topic;

    public PrepareThemeCallback(@NonNull TplOpenController controller, @NonNull ValueCallback<Boolean> notify, @NonNull MTopic topic) {
        this.controller = controller;
        this.notify = notify;
        this.topic = topic;
    }

    @Override
    public void onFinished(String targetDir, boolean success, String errMsg) {
        onResult(targetDir, success, errMsg);
    }

    /**
     * targetDir is the unpacked template folder; a failure shows errMsg and reports not ready.
     */
    public void onResult(String targetDir, boolean success, String errMsg) {
        if (!success) {
            if (errMsg != null) {
                controller.component.showToast(errMsg);
            }
            notify.onComplete(false);
            return;
        }
        TplOpenController.prepareTheme(controller, topic, targetDir, new ThemeListener(this));
    }

    /** Hears whether the theme's fonts are ready, then opens it on the main thread. */
    public static final class ThemeListener implements TplOpenController.TopicOpenListener {
        public final PrepareThemeCallback outer;

        public ThemeListener(PrepareThemeCallback outer) {
            this.outer = outer;
        }

        public void onResult(boolean prepared, ThemeInfo theme) {
            outer.notify.onComplete(prepared);
            if (prepared) {
                outer.controller.handler.post(new OpenTemplateTask(this, theme));
            }
        }
    }
}
