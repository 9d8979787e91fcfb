/*
 * Uploads a local file to an OSS bucket through the OSS Android SDK and turns the SDK's
 * asynchronous outcome into tasks posted through the base upload task. The constructor builds one
 * client from the configuration's endpoint and temporary credentials. upload() starts a multipart
 * transfer and keeps the running SDK task so that cancel() can stop it. Each completion callback
 * checks the listener's cancelled flag and posts at most one success, cancel, client-error,
 * service-error or unknown-error task, so once the listener is cancelled no result task is posted.
 */
package com.prilanor.android.repository.alibaba;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.repository.common.RepositoryConfig;
import com.prilanor.android.repository.common.RepositorySource;

import app.base.core.repository.alibaba.PartUploadCancelTask;
import app.base.core.repository.alibaba.PartUploadClientErrorTask;
import app.base.core.repository.alibaba.PartUploadProgressCallback;
import app.base.core.repository.alibaba.PartUploadServiceErrorTask;
import app.base.core.repository.alibaba.PartUploadSuccessTask;
import app.base.core.repository.alibaba.PartUploadUnknownErrorTask;
import app.base.core.repository.alibaba.ProgressCallback;
import app.base.core.repository.alibaba.UploadCancelTask;
import app.base.core.repository.alibaba.UploadClientErrorTask;
import app.base.core.repository.alibaba.UploadServiceErrorTask;
import app.base.core.repository.alibaba.UploadSuccessTask;
import app.base.core.repository.alibaba.UploadUnknownErrorTask;
import h.d.a.d0.upload.BaseUploadTask;
import h.d.a.d0.upload.UploadListener;

@DoNotStrip
public class AlibabaRepository extends BaseUploadTask {

    /**
     * Built once in the constructor and reused for every upload this instance starts.
     */
    private OSSClient ossClient;
    /**
     * Holds the most recently started SDK task for cancel(); it stays null until upload() has run.
     */
    private OSSAsyncTask task;
    private static final int MAX_ERROR_RETRY = 3;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, so a slow transfer is given up to a day before
     * either timeout applies.
     */
    private static final int SOCKET_TIMEOUT = 24 * 60 * 60 * 1000;
    private static final int CONNECTION_TIMEOUT = 24 * 60 * 60 * 1000;
    /**
     * Parts are 512 * 1024 = 524,288 bytes, so a 2,097,152-byte file is sent as 4 parts.
     */
    private static final long PART_SIZE = 512 * 1024L;

    /**
     * Result of a single-request upload; the tasks it posts reach the repository through it.
     */
    public abstract class PartUploadCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        public final AlibabaRepository repository = AlibabaRepository.this;
    }

    /**
     * Result of a multipart upload; the tasks it posts reach the repository through it.
     */
    public abstract class UploadCompletedCallback implements OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> {
        public final AlibabaRepository repository = AlibabaRepository.this;
    }

    /**
     * The base constructor runs first, so config and context are stored before use. appId,
     * accessSecret and token form the temporary credential triple, and the three constants above
     * set the client's timeouts and retry limit.
     */
    public AlibabaRepository(@NonNull Context context, @NonNull RepositoryConfig config, @Nullable Handler handler, UploadListener listener) {
        super(context, config, handler, listener);
        source = RepositorySource.Alibaba;
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(config.getAppId(), config.getAccessSecret(),
                config.getToken());
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(CONNECTION_TIMEOUT);
        configuration.setSocketTimeout(SOCKET_TIMEOUT);
        configuration.setMaxErrorRetry(MAX_ERROR_RETRY);
        ossClient = new OSSClient(context, config.getEndPoint(), provider, configuration);
    }

    @Override
    public void cancel() {
        // The base cancellation runs before the SDK task is stopped. The SDK task is cancelled
        // only while it is still running, so calling cancel() before upload() or after completion
        // does only the base work.
        super.cancel();
        if (null != task && !task.isCanceled() && !task.isCompleted()) {
            task.cancel();
        }
    }

    private String completeUpload() {
        PutObjectRequest request = new PutObjectRequest(config.getBucket(), config.getKey(), entity.filePath);
        request.setProgressCallback(new PartUploadProgressCallback(this));
        task = ossClient.asyncPutObject(request, new PartUploadCompletedCallback() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                logcat.error(request.getObjectKey());
                if (!listener.cancelled) {
                    post(new PartUploadSuccessTask(this));
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (!listener.cancelled) {
                    if (null != clientException) {
                        logcat.error(new StringBuilder("onFailure: ").append(clientException.toString()).toString());
                        if (clientException.isCanceledException()) {
                            post(new PartUploadCancelTask(this));
                        } else {
                            post(new PartUploadClientErrorTask(this, clientException));
                        }
                    } else if (null != serviceException) {
                        logcat.error(new StringBuilder("onFailure: ").append(serviceException.toString()).toString());
                        post(new PartUploadServiceErrorTask(this, serviceException));

                    } else {
                        post(new PartUploadUnknownErrorTask(this));
                    }
                }
            }
        });
        return entity.filePath;
    }


    private String multipartUpload() {
        // Bucket and object key come from the configuration and the source path from the entity,
        // so all three must be set before upload() is called.
        MultipartUploadRequest request = new MultipartUploadRequest<>(config.getBucket(), config.getKey(), entity.filePath);
        request.setPartSize(PART_SIZE);
        // Progress reports go to ProgressCallback, which is given this repository.
        request.setProgressCallback(new ProgressCallback(this));
        // Keeping the returned task lets cancel() reach an upload that is in flight; each call
        // replaces the previous reference.
        task = ossClient.asyncMultipartUpload(request, new UploadCompletedCallback() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                logcat.error(request.getObjectKey());
                // A result that arrives after the listener was cancelled is dropped, so a
                // cancelled upload posts nothing from this callback.
                if (!listener.cancelled) {
                    post(new UploadSuccessTask(this));
                }
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                if (!listener.cancelled) {
                    // The client exception is checked before the service exception, so when both
                    // are present only the client error is reported.
                    if (null != clientException) {
                        // The first log line adds part size and upload id to the exception text;
                        // the second logs the exception alone.
                        logcat.error(new StringBuilder("onFailure: ").append("分片大小：").append(request.getPartSize())
                                .append(" | uploadId：").append(request.getUploadId()).append(" |  clientException异常信息；")
                                .append(clientException.toString())
                                .toString());
                        logcat.error(new StringBuilder("onFailure: ").append(clientException.toString()).toString());
                        // An SDK-side cancellation that the listener has not flagged is reported
                        // as a cancel task rather than as a client error.
                        if (clientException.isCanceledException()) {
                            post(new UploadCancelTask(this));
                        } else {
                            post(new UploadClientErrorTask(this, clientException));
                        }
                    } else if (null != serviceException) {
                        logcat.error(new StringBuilder("onFailure: ").append("分片大小：").append(request.getPartSize())
                                .append(" | uploadId：").append(request.getUploadId()).append(" |  serviceException异常信息；")
                                .append(serviceException.toString())
                                .toString());
                        logcat.error(new StringBuilder("onFailure: ").append(serviceException.toString()).toString());
                        post(new UploadServiceErrorTask(this, serviceException));
                    } else {
                        // A failure with both exceptions null is still reported, as an unknown
                        // error, so every failure that is not cancelled posts one task.
                        post(new UploadUnknownErrorTask(this));
                    }
                }
            }
        });
        // Returns the source path at once; the outcome arrives later through the posted tasks.
        return entity.filePath;
    }

    @Override
    public String upload() {
        // Every upload goes through the multipart path.
        return multipartUpload();
    }
}
