/*
 * Starts file uploads: startUpload rejects a task that has already finished, failed or been
 * cancelled, then builds an UploadJob and calls prepare on it. When the params carry a record
 * config, prepare queues a record query whose result goes to an UploadRecordListener; otherwise it
 * calls requestToken at once. requestToken fetches a storage token, loads a BaseUploadTask
 * subclass by class name for the job's RepositorySource, builds it with a ForwardingUploadListener
 * around the caller's UploadTask and submits the params. The job keeps that subclass instance as
 * its delegate, so cancelling the job reaches both the storage upload and the token request.
 */
package app.upload;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.upload.data.UploadRecordRepository;
import com.prilanor.android.module.upload.data.GetUploadRecordCallback;
import com.prilanor.android.repository.common.RepositoryConfig;
import com.prilanor.android.repository.common.RepositorySource;

import app.log2.Logger;
import app.player.task.ThreadPools;
import h.d.a.d0.upload.BaseUploadTask;
import h.d.a.d0.upload.FileEntity;
import h.d.a.d0.upload.ForwardingUploadListener;
import h.d.a.d0.upload.TaskRegistry;
import h.d.a.d0.upload.UploadListener;
import h.d.a.d0.upload.UploadRecordConfig;
import app.core.common.module.upload.record.QueryRecordTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe：上传
 */
public final class UploadManager {

    /**
     * Application context captured once, then passed to every UploadJob this manager creates.
     */
    public final Application application;
    /**
     * Lazily set by getInstance only; calling the public constructor directly does not assign it.
     */
    public static UploadManager instance;

    public static class UploadJob implements Cancelable {
        /**
         * Null until a token response succeeds; stays null if no storage task could be built.
         */
        public Cancelable delegate;
        public final Context appContext;
        public final UploadTask task;
        public final FileEntity params;
        public final RepositorySource source;
        public final Handler handler;
        /**
         * Not final because prepare creates it lazily, and only when params.recordConfig is
         * non-null.
         */
        public UploadRecordRepository recordRepository;
        public final UploadHttpClient api;

        public UploadJob(Context context, Handler handler, RepositorySource source, FileEntity params,
                         UploadTask task) {
            this.appContext = context.getApplicationContext();
            this.handler = handler;
            this.params = params;
            this.task = task;
            this.source = source;
            api = new UploadHttpClient(context, handler);
        }

        /**
         * Both request shapes below share one callback, so success and error handling are the same
         * for every RepositorySource.
         */
        public final void requestToken() {
            HttpClientBase.PojoCallback callback = new HttpClientBase.PojoCallback() {
                @Override
                public boolean onError(ClientError error) {
                    // Every path returns true; a task already cancelled ignores the error
                    // completely.
                    if (task.cancelled) return true;

                    // A cancelled request cancels the task; any other error fails it with the
                    // error's pretty message.
                    if (error.isCancel()) {
                        new Logger(UploadListener.class.getSimpleName(), null).log(LoggerLevel.ERROR, "onCanceled()");
                        task.cancel();
                    } else {
                        new Logger(UploadListener.class.getSimpleName(), null).log(LoggerLevel.ERROR, "get token failed : " + error.getPrettyMsg());
                        task.onError2("get token failed : " + error.getPrettyMsg());
                    }
                    return true;
                }

                @Override
                public void onSuccess(@NonNull Serializable serializable) {
                    // The cast runs before the cancelled check, so the response must be a
                    // RepositoryConfig even for a cancelled task.
                    final RepositoryConfig config = (RepositoryConfig) serializable;
                    if (task.cancelled) return;
                    // An empty or null token is treated as a failure in the else branch below.
                    if (!TextUtils.isEmpty(config.getToken())) {
                        // Adds the record callback only for jobs that have a repository, so their
                        // upload events get stored.
                        if (recordRepository != null) {
                            RecordCallback recordCallback = new RecordCallback(UploadJob.this);
                            if (!task.callbacks.contains(recordCallback)) {
                                task.callbacks.add(recordCallback);
                            }
                        }
                        BaseUploadTask sub = null;
                        Class<? extends BaseUploadTask> aClass = null;
                        try {
                            final String clsName;
                            // Each known source maps to one class name; any other source gives an
                            // empty name, which skips the load and leaves aClass null.
                            if (RepositorySource.Alibaba == source) {
                                clsName = "com.prilanor.android.repository.alibaba.AlibabaRepository";
                            } else if (RepositorySource.Qiniu == source) {
                                clsName = "com.prilanor.android.repository.qiniu.QiniuRepository";
                            } else if (RepositorySource.Aws == source) {
                                clsName = "com.prilanor.android.repository.aws.AwsRepository";
                            } else if (RepositorySource.Tcloud == source) {
                                clsName = "com.prilanor.android.repository.tcloud.TcloudRepository";
                            } else {
                                clsName = "";
                            }
                            if (!TextUtils.isEmpty(clsName)) {
                                // Loading by name means only repository classes present at runtime
                                // can be used; a missing class throws, and so does asSubclass when
                                // the class is not a BaseUploadTask.
                                aClass = appContext.getClassLoader().loadClass(clsName)
                                        .asSubclass(BaseUploadTask.class);
                            }
                        } catch (Exception e) {
                            // The exception is only logged; the finally block still runs the
                            // fallback and the start logic.
                            TaskRegistry.logger.log(LoggerLevel.ERROR, e);
                        } finally {
                            // fall back to the Alibaba repository when the requested one is not available
                            if (aClass == null && RepositorySource.Alibaba != source) {
                                TaskRegistry.logger.error("没有找到可用OSS服务，尝试启用阿里云上传");
                                try {
                                    aClass = appContext.getClassLoader()
                                            .loadClass("com.prilanor.android.repository.alibaba.AlibabaRepository")
                                            .asSubclass(BaseUploadTask.class);
                                } catch (ClassNotFoundException e) {
                                    // If the fallback load also fails, aClass stays null and the
                                    // else branch below fails the task.
                                    e.printStackTrace();
                                }
                            }
                            if (aClass != null) {
                                try {
                                    // The class must declare exactly this constructor shape;
                                    // otherwise the exception is caught and the task fails with
                                    // its message.
                                    sub = aClass.getDeclaredConstructor(Context.class, RepositoryConfig.class, Handler.class, UploadListener.class)
                                            .newInstance(appContext, config, handler, new ForwardingUploadListener(task));
                                    // The session callback fires after construction and before
                                    // summit.
                                    task.onFetchSession2();
                                    // The task goes into TaskRegistry under its taskId only when
                                    // summit returns true.
                                    if (sub.summit(params)) {
                                        TaskRegistry.registry.put(sub.taskId, sub);
                                    }
                                } catch (Exception e) {
                                    TaskRegistry.logger.log(LoggerLevel.ERROR, e);
                                    task.onError2(e.getLocalizedMessage());
                                }
                            } else {
                                TaskRegistry.logger.error("OSS服务不可用，请确保相关sdk已安装");
                                task.onError2("OSS服务不可用");
                            }
                        }

                        // Set even when sub is null, in which case cancel only reaches the token
                        // request.
                        delegate = sub;
                    } else {
                        new Logger(UploadListener.class.getSimpleName(), null).log(LoggerLevel.ERROR, "onError(get token failed)");
                        task.onError2("get token failed");
                    }
                }
            };

            // RepositorySource.Alibaba posts a body shaped like {fileConfig: [{type, extName,
            // scene}]}; every other source sends a GET with storage and type parameters.
            if (RepositorySource.Alibaba == source) {
                // A non-empty specialFileType wins; an empty or null one falls back to fileType.
                String fileType = !TextUtils.isEmpty(params.specialFileType) ? params.specialFileType : params.fileType;
                String fileFormat = params.fileFormat;
                String fileScene = params.fileScene;
                HashMap<String, Object> body = new HashMap<>();
                HashMap<String, String> fileConfig = new HashMap<>();
                ArrayList<Map<String, String>> fileConfigs = new ArrayList<>();
                fileConfig.put("type", fileType);
                fileConfig.put("extName", fileFormat);
                fileConfig.put("scene", fileScene);
                fileConfigs.add(fileConfig);
                body.put("fileConfig", fileConfigs);
                api.engine.postObject(api.generateAPIUrlWithoutPrefix("v2/file/oss/sts"), body,
                        new OssTokenCallback(api, callback));
            } else {
                api.engine.get(api.generateAPIUrl("file/token"),
                        KeyValuePair.convert2Map(new KeyValuePair<>("storage", source.type),
                                new KeyValuePair<>("type", params.fileType)),
                        new TokenCallback(api, callback));
            }
        }

        /**
         * Must run before any token request; the record branch queues a query instead of calling
         * requestToken here.
         */
        public static void prepare(UploadJob job) {
            FileEntity params = job.params;
            if (null != params.recordConfig) {
                // An existing repository is reused, so running prepare again does not replace it.
                if (null == job.recordRepository) {
                    job.recordRepository = new UploadRecordRepository(params, job.api);
                }
                UploadRecordRepository repository = job.recordRepository;
                UploadRecordListener listener = new UploadRecordListener(job);
                GetUploadRecordCallback block = new GetUploadRecordCallback(repository, listener);
                UploadRecordConfig recordConfig = repository.task.recordConfig;
                if (null != recordConfig) {
                    // Runs in the background; its GetUploadRecordCallback reports to an
                    // UploadRecordListener bound to this job.
                    ThreadPools.execute(new QueryRecordTask(repository, recordConfig, block));
                }
            } else {
                job.requestToken();
            }
        }

        @Override
        public void cancel() {
            // Cancels the storage task if one started, then any pending request on the job's own
            // client.
            if (null != delegate) delegate.cancel();
            api.cancel();
        }
    }

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized UploadManager getInstance(@NonNull Context context) {
        if (null == UploadManager.instance) UploadManager.instance = new UploadManager(context);
        return UploadManager.instance;
    }

    public UploadManager(@NonNull Context context) {
        // Throws ClassCastException unless the application context is an Application.
        this.application = (Application) context.getApplicationContext();
    }

    public synchronized Cancelable startUpload(@Nullable Handler handler, FileEntity params, final UploadTask task) {
        // A task that has completed, failed or been cancelled cannot start again; the rejection is
        // posted to the handler if there is one, otherwise reported on the calling thread.
        if (task.cancelled || task.completed || task.failed) {
            // 不能重复使用监听器
            if (null != handler) {
                handler.post(new UploadErrorReporter(task));
            } else {
                task.onError2("不能重复使用监听器");
            }
            // Callers always get a non-null Cancelable, even when rejected.
            return NoopCancelable.EMPTY;
        }
        // Jobs started here always use RepositorySource.Alibaba.
        UploadJob uploadJob = new UploadJob(application, handler, RepositorySource.Alibaba, params, task);
        UploadJob.prepare(uploadJob);
        return uploadJob;
    }

    public synchronized Cancelable startUploadSilently(FileEntity params, final UploadTask task) {
        // With no handler, a reused task's rejection is reported synchronously on the calling
        // thread.
        return startUpload(null, params, task);
    }
}
