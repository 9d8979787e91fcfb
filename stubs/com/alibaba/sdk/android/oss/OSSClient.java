/* Stand-in for the Aliyun OSS Android SDK (uploads to Aliyun servers): objects are PUT to the endpoint the app gets from its own server (stubs/server), as endpoint/bucket/key. */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Puts the file of a request to endpoint/bucket/key in one PUT (multipart requests too, reporting
 * progress per part size), with the STS token in a header; the result comes on a worker thread, as
 * from the real SDK.
 */
public class OSSClient {
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "oss-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    /**
     * maxErrorRetry is never read, so a failed upload is not retried, unlike the real SDK, which
     * retries failed requests.
     */
    private final ClientConfiguration configuration;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration configuration) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration == null ? new ClientConfiguration() : configuration;
    }

    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
                                                       OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return start(request, request.getProgressCallback(), 0, new PutObjectResult(), callback);
    }

    public OSSAsyncTask<CompleteMultipartUploadResult> asyncMultipartUpload(MultipartUploadRequest request,
                                                                           OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> callback) {
        // The upload ID is made locally from the clock and the whole file still goes in one PUT,
        // unlike the real SDK, which opens a multipart upload on the server and sends each part
        // separately.
        request.setUploadId(Long.toHexString(System.nanoTime()));
        return start(request, request.getProgressCallback(), request.getPartSize(), new CompleteMultipartUploadResult(), callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <R extends OSSRequest, T extends OSSResult> OSSAsyncTask<T> start(R request, OSSProgressCallback progress, long step,
                                                                             T result, OSSCompletedCallback<R, T> callback) {
        OSSAsyncTask<T> task = new OSSAsyncTask<>();
        task.setFuture(executor.submit(() -> {
            try {
                put(request, progress, step, result, task);
                task.setCompleted();
                if (callback != null) callback.onSuccess(request, result);
            } catch (ServiceException e) {
                task.setCompleted();
                if (callback != null) callback.onFailure(request, null, e);
            } catch (IOException | RuntimeException e) {
                task.setCompleted();
                boolean canceled = task.isCanceled() || e instanceof InterruptedIOException;
                if (callback != null) callback.onFailure(request, new ClientException(String.valueOf(e), e, canceled), null);
            }
        }));
        return task;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void put(OSSRequest request, OSSProgressCallback progress, long step, OSSResult result, OSSAsyncTask<?> task)
            throws IOException, ServiceException {
        File file = new File(request.getUploadFilePath());
        long total = file.length();
        String base = endpoint.startsWith("http") ? endpoint : "http://" + endpoint;
        if (!base.endsWith("/")) base += "/";
        URL url = new URL(base + enc(request.getBucketName()) + "/" + request.getObjectKey());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(Math.min(configuration.getConnectionTimeout(), 60000));
        connection.setReadTimeout(Math.min(configuration.getSocketTimeout(), 60000));
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        if (credentialProvider instanceof OSSStsTokenCredentialProvider) {
            OSSStsTokenCredentialProvider sts = (OSSStsTokenCredentialProvider) credentialProvider;
            connection.setRequestProperty("x-oss-security-token", sts.securityToken);
            // Only the access key ID goes in this header, with no signature, and the secret key is
            // never used, unlike the real SDK, which signs each request with the secret.
            connection.setRequestProperty("Authorization", "OSS " + sts.accessKeyId);
        }
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        long sent = 0;
        long reported = 0;
        byte[] buffer = new byte[16 * 1024];
        try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (task.isCanceled()) throw new InterruptedIOException("canceled");
                out.write(buffer, 0, n);
                sent += n;
                if (progress != null && (step <= 0 || sent - reported >= step || sent == total)) {
                    reported = sent;
                    progress.onProgress(request, sent, total);
                }
            }
        }
        int status = connection.getResponseCode();
        result.setStatusCode(status);
        result.setRequestId(connection.getHeaderField("x-oss-request-id"));
        result.setETag(connection.getHeaderField("ETag"));
        if (status >= 300) {
            InputStream err = connection.getErrorStream();
            String body = err == null ? "" : readAll(err);
            throw new ServiceException(status, "upload failed: HTTP " + status, body);
        }
        if (result instanceof CompleteMultipartUploadResult) {
            ((CompleteMultipartUploadResult) result).setLocation(url.toString());
        }
        connection.disconnect();
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = input.read(b)) > 0) out.write(b, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
