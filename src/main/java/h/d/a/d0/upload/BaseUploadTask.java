/*
 * Base for one file upload. A subclass supplies upload(), and this class holds the config, cache
 * directory, listener and cancel flag, and sends every listener notification through one event
 * handler. summit() stores the entity, fills in a default key and validates. It then posts the
 * prepare notice, calls upload() and posts the start notice. Validation failures post an error
 * task instead. cancel() only sets the flag and posts a listener cancel, which subclasses can read
 * through a signal such as QiniuCancelSignal.
 */
package h.d.a.d0.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.repository.common.RepositoryConfig;
import com.prilanor.android.repository.common.RepositorySource;

import java.io.File;

import app.file.util.FileUtils;
import app.log2.Logger;

/**
 * 文件上传任务基类
 *
 * @see FileEntity
 * @see RepositoryConfig
 */
public abstract class BaseUploadTask implements Cancelable {

    public final Logger logcat = Logger.ofClass(this);

    /**
     * 上下文
     */
    public final Context context;

    /**
     * 仓储配置
     */
    public final RepositoryConfig config;

    /**
     * 仓储上传缓存
     */
    public String cacheDir;

    /**
     * 仓储来源
     */
    public RepositorySource source = RepositorySource.Qiniu;

    /**
     * 上传监听器
     */
    public UploadListener listener;

    /**
     * 取消标志
     */
    public boolean canceled;

    /**
     * 文件入口
     */
    public FileEntity entity;

    /**
     * Runs every posted notification in FIFO order; when the constructor gets null it is a
     * main-looper handler, so listener callbacks land on the UI thread by default.
     */
    private final Handler eventHandler;

    /**
     * 任务标识
     */
    public String taskId;
    
    /**
     * Null runnables are dropped instead of being posted.
     */
    public final void post(Runnable runnable) {
        if (runnable != null) {
            eventHandler.post(runnable);
        }
    }

    public BaseUploadTask(@NonNull Context context, @NonNull RepositoryConfig config, @Nullable Handler eventHandler, UploadListener listener) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.listener = listener;
        this.eventHandler = eventHandler == null ? new Handler(Looper.getMainLooper()) : eventHandler;
        // Prefers the external cache directory and falls back to the internal one. The source is
        // read here, while it still holds its Qiniu default, so the result is e.g. <external
        // cache>/Qiniu, and changing source later does not move cacheDir.
        String cacheRoot = context.getCacheDir().getAbsolutePath();
        if (context.getExternalCacheDir() != null) {
            cacheRoot = context.getExternalCacheDir().getAbsolutePath();
        }
        cacheDir = new StringBuilder(cacheRoot)
                .append(File.separator)
                .append(source.name())
                .toString();
    }

    /**
     * 提交文件并开始上传
     */
    @CallSuper
    public boolean summit(@NonNull FileEntity entity) {
        logcat.error("summit()");
        this.entity = entity;

        // 1. 如果已经取消或失败,则直接返回
        if (listener.cancelled || listener.failed) {
            // A listener that is already cancelled or failed makes summit return false without
            // posting anything or calling upload().
            return false;
        }

        // 2. 未设置key时以文件名和格式生成
        if (TextUtils.isEmpty(config.getKey())) {
            // The default key joins the entity's generated name and format, e.g. A<hash>.jpg; a
            // key already in the config is kept.
            config.setKey(entity.fileName + "." + entity.fileFormat);
        }

        // 3. 检查配置合法和文件位置是否合法
        if (!verifyState()) {
            // verifyState has already posted the matching error task; the return is true only if
            // an earlier summit left a non-empty taskId.
            return !TextUtils.isEmpty(taskId);
        }

        logcat.error("onPrepare");
        post(new PrepareNotifyTask(this, entity));

        // 4. 开启上传
        taskId = upload();
        listener.sessionId = taskId;
        post(new StartNotifyTask(this));
        return !TextUtils.isEmpty(taskId);
    }

    /**
     * 验证配置和文件入口
     * @see FileEntity#filePath
     */
    @CallSuper
    public boolean verifyState() {
        // Checks run config, then entity, then file path, and the first failure posts its own
        // error task and stops, so at most one error is queued per call.
        if (config  == null) {
            post(new NoConfigErrorTask(this));
            return false;
        }

        if (entity == null) {
            post(new NoBodyErrorTask(this));
            return false;
        }

        if (!FileUtils.pathExists(entity.filePath)) {
            post(new FileNotFoundErrorTask(this));
            return false;
        }

        return true;
    }


    /**
     * 上传
     */
    public abstract String upload();


    public void start() {
        logcat.error("start()");
    }

    public void pause() {
        logcat.error("pause()");
    }

    /**
     * 停止上传过程
     */
    @Override
    @CallSuper
    public void cancel() {
        logcat.error("cancel()");
        // Only the local flag is set here; the listener's cancel runs later on the handler and
        // does nothing if the listener is already cancelled.
        canceled = true;
        post(new CancelNotifyTask(this));
    }
}
