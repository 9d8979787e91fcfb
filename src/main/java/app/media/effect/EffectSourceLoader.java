/*
 * Holds one verification run's sources, batch and flow, and decides what follows once the reusable
 * effect tasks are known. scheduleVerify posts a SourceVerifyTask to the presenter's handler, and
 * that task later calls finishVerify. With no error and needVerify set, the chosen files get a
 * background pure-color check whose outcome arrives through a verify callback. Otherwise loading
 * is hidden and the tasks and error go straight to the listener.
 */
package app.media.effect;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;

import app.image.BitmapUtils;
import app.player.task.ThreadPools;
import app.util.strings.MessageFormatter;
import selnelio.medialib.R;
import selnelio.medialib.tpl.EffectResult;
import editor.matte.LayerRenderer;
import editor.matte.MediaLayer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class EffectSourceLoader implements EffectHandler.ProcessCallback {

    @NonNull
    public final List sources;
    @NonNull
    public final EffectHandler.TaskBatch group;
    public final EffectHandler presenter;
    @NonNull
    public final Cancelable.Flow flow;

    public EffectSourceLoader(EffectHandler presenter, List sources, EffectHandler.TaskBatch group, Cancelable.Flow flow) {
        this.presenter = presenter;
        this.sources = sources;
        this.group = group;
        this.flow = flow;
    }

    @Override
    public void scheduleVerify() {
        presenter.handler.post(new SourceVerifyTask(this, sources, group, flow));
    }

    /**
     * A non-null error skips verification entirely and is passed unchanged to the listener
     * together with fileTasks.
     */
    public final void finishVerify(@Nullable EffectHandler.TaskOption error, @NonNull Map<String, EffectHandler.EffectTask> fileTasks) {
        if (error == null && presenter.sourceConfig.needVerify) {
            if (fileTasks.isEmpty()) {
                // 没有可复用的结果时，直接校验原始素材（图片先生成临时缩略图）
                presenter.component.showForceLoading(presenter.component.getAppString(R.string.tpl_edit_verify_source));
                ValueCallback callback = new VerifyFetchCallback(this, fileTasks);
                // Only sources still pending in the batch are checked: videos by their own path,
                // images by a freshly saved PNG thumbnail.
                List<LayerRenderer<?>> sources = group.pendingSources();

                List<String> filePaths = new LinkedList<>();

                for (LayerRenderer source : sources) {
                    MediaLayer mediaLayer = source.getLayerInfo();
                    if (mediaLayer.isVideo()) {
                        filePaths.add(mediaLayer.getPath());
                    } else if (mediaLayer.isImage()) {
                        Bitmap bitmap = source.makeThumbnail(presenter.component.getAppContext());
                        // Each thumbnail gets a temp .png path; if saving fails, that image is
                        // left out of the check instead of stopping it.
                        String path = MessageFormatter.getCachedValueWithTime(new StringBuilder(), ".png", "temp");
                        if (BitmapUtils.saveBitmap(path, bitmap, Bitmap.CompressFormat.PNG)) {
                            filePaths.add(path);
                        }
                    }
                }
                // The path list is delivered through component.post, and VerifyFetchCallback then
                // moves the check onto ThreadPools.
                presenter.component.post(() -> callback.onComplete(filePaths));
            } else {
                // Here the check covers every reused result not marked skipPureCheck; appliedPath
                // is used unless it is empty, in which case path is used.
                List<String> pnw = new LinkedList<>();
                Iterator<Map.Entry<String, EffectHandler.EffectTask>> it = fileTasks.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, EffectHandler.EffectTask> entry = it.next();
                    EffectHandler.EffectTask src = entry.getValue();
                    for (EffectResult result : src.results) {
                        if (result.skipPureCheck) {
                            continue;
                        }
                        pnw.add(TextUtils.isEmpty(result.appliedPath) ? result.path : result.appliedPath);
                    }
                }
                presenter.component.showForceLoading(presenter.component.getAppString(R.string.tpl_edit_verify_source));
                VerifyResultCallback callback = new VerifyResultCallback(this, fileTasks);
                // VerifyResultCallback hides loading and reports fileTasks, adding the
                // no-support-color message when the check finds a problem.
                ThreadPools.execute2(new PureColorCheckTask(presenter.mediaCache, pnw, callback));
            }
        } else {
            presenter.component.hideLoading();
            presenter.listener.onResult(fileTasks, error);
        }
    }

}
