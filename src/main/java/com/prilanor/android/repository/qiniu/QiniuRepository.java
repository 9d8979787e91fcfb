/*
 * Uploads a local file through the Qiniu client library after checking the upload token locally,
 * and reports results through forwarders that hold this repository. The constructor builds the
 * upload manager once, with a block size and directory-based settings when a cache directory is
 * given. If that fails, it posts an error and verifyState() stays false. upload() parses the token
 * and answers at once through the completion forwarder when the token is missing or invalid or the
 * file is empty. Otherwise it looks up the bucket's region, either reusing a cached entry or
 * sending a query built from the access key and bucket.
 */
package com.prilanor.android.repository.qiniu;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.repository.common.RepositoryConfig;
import com.prilanor.android.repository.common.RepositorySource;

import h.d.a.d0.qiniu.CompleteForwarder;
import h.d.a.d0.qiniu.ErrorTask;
import h.d.a.d0.qiniu.ProgressForwarder;
import h.d.a.d0.qiniu.QiniuCancelSignal;
import h.d.a.d0.upload.BaseUploadTask;
import h.d.a.d0.upload.UploadListener;
import h.l.a.d.b;
import h.l.a.d.m_2;
import h.l.a.d.q_2;
import h.l.a.d.r.a;

import java.io.File;
import java.io.IOException;

import o.y;

import org.json.JSONException;
import org.json.JSONObject;

@DoNotStrip
public class QiniuRepository extends BaseUploadTask {

    private m_2 uploadManager;

    public QiniuRepository(@NonNull Context context, @NonNull RepositoryConfig config, @Nullable Handler handler, UploadListener listener) {
        super(context, config, handler, listener);
        source = RepositorySource.Qiniu;
        try {
            // A timeout of 60 seconds selects the smallest block size below.
            uploadManager = getUploadManager(cacheDir, 60);
        } catch (IOException e) {
            logcat.log(LoggerLevel.ERROR, e);
            // On failure uploadManager stays null, which makes verifyState() return false.
            post(new ErrorTask(listener, e));
        }
    }

    private m_2 getUploadManager(String dir, int timeoutSeconds) throws IOException {
        // TextUtils.isEmpty is true for null as well as for "", and in either case the manager
        // gets default settings with no directory.
        if (TextUtils.isEmpty(dir)) {
            return new m_2();
        } else {
            a recorder = new a(dir);
            // The timeout picks 512 KB blocks below 10 s, 256 KB blocks from 10 to 59 s and 64 KB
            // blocks from 60 s. For 60 this gives 64 * 1024 = 65,536 bytes.
            int blockSize = (timeoutSeconds < 10 ? 512 : timeoutSeconds < 60 ? 256 : 64);
            blockSize = 1024 * blockSize;
            b.a builder = new b.a();
            builder.a = recorder;
            builder.b = null;
            builder.c = blockSize;
            builder.d = 5;
            builder.e = 12;
            builder.f = 2;
            b config = new b(builder, null);
            return new m_2(config);
        }
    }

    @Override
    public String upload() {
        ProgressForwarder progressForwarder = new ProgressForwarder(this);
        // Progress and cancellation checks are routed through forwarders that hold this
        // repository.
        q_2 options = new q_2(null, null, true, progressForwarder, new QiniuCancelSignal(this));
        String key = config.getKey();
        String token = config.getToken();
        CompleteForwarder completion = new CompleteForwarder(this);
        File file = new File(entity.filePath);
        // the token has three ':'-separated parts, the last one an encoded JSON policy
        h.l.a.d.k_2 upToken;
        // Each branch assigns upToken exactly once, and break parse skips the remaining checks, so
        // any failed check leaves the sentinel k_2.d.
        parse:
        {
            String[] parts;
            try {
                // A null token makes split throw, which lands here and yields the sentinel rather
                // than an exception.
                parts = token.split(":");
            } catch (Exception e) {
                upToken = h.l.a.d.k_2.d;
                break parse;
            }
            if (parts.length != 3) {
                upToken = h.l.a.d.k_2.d;
            } else {
                byte[] policyBytes = h.j.a.i.a.E(parts[2]);
                JSONObject policy;
                try {
                    policy = new JSONObject(new String(policyBytes));
                } catch (JSONException e) {
                    upToken = h.l.a.d.k_2.d;
                    break parse;
                }
                // The policy must name a non-empty scope and a non-zero deadline. For example, a
                // policy with a scope but no deadline field reads the deadline as 0 and is
                // rejected.
                if (policy.optString("scope").equals("")) {
                    upToken = h.l.a.d.k_2.d;
                } else if (policy.optInt("deadline") == 0) {
                    upToken = h.l.a.d.k_2.d;
                } else {
                    upToken = new h.l.a.d.k_2(policy.optString("returnUrl"), token, parts[0]);
                }
            }
        }
        String tokenError;
        // A missing token takes precedence over an invalid one, so a null or empty token is
        // reported with code -4 and "no token" rather than "invalid token".
        if (token != null && !token.equals("")) {
            tokenError = null;
        } else {
            tokenError = "no token";
        }
        h.l.a.c.m_2 response;
        if (tokenError != null) {
            response = h.l.a.c.m_2.a(null, -4, "", "", "", "", "", "", 80, 0L, 0L, tokenError, upToken, 0L);
        } else if (upToken != h.l.a.d.k_2.d) {
            // File.length() is 0 both for an empty file and for a missing one, so both cases are
            // reported with code -6.
            if (file.length() != 0L) {
                response = null;
            } else {
                response = h.l.a.c.m_2.a(null, -6, "", "", "", "", "", "", 80, 0L, 0L, "file or data size is zero", upToken, 0L);
            }
        } else {
            response = h.l.a.c.m_2.d("invalid token");
        }
        // A non-null response means the outcome was decided locally, and it goes straight to the
        // completion forwarder with the key.
        if (response != null) {
            completion.a(key, response, null);
        } else {
            h.l.a.b.c_2 regionProvider = uploadManager.a_4.h_3;
            h.l.a.b.b.a regionKey = null;
            h.l.a.d.l queryCallback = new h.l.a.d.l(uploadManager, file, key, upToken, completion, options);
            h.l.a.b.b regionQuery = (h.l.a.b.b) regionProvider;
            // This branch is reached only when the token parsed into three parts, so parts[0] and
            // parts[2] exist here.
            String[] parts = token.split(":");
            String accessKey = parts[0];
            try {
                String policy = new String(h.j.a.i.a.E(parts[2]), "utf-8");
                // The bucket is the scope up to its first ':'. A scope of "photos:cat.jpg" gives
                // bucket "photos", and a scope of "photos" also gives "photos".
                String bucket = new JSONObject(policy).getString("scope").split(":")[0];
                regionKey = new h.l.a.b.b.a(accessKey, bucket);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception while decoding the policy or reading its scope leaves regionKey null,
            // and the query callback is then given code -5 instead of a region lookup.
            if (regionKey == null) {
                queryCallback.a(-5);
            } else if (regionQuery.b.get(regionKey) != null) {
                // region already known for this access key and bucket
                queryCallback.b();
            } else {
                h.l.a.b.a queryHandler = new h.l.a.b.a(regionQuery, regionKey, queryCallback);
                // The query URL carries the access key and the bucket as its ak and bucket
                // parameters.
                String url = regionQuery.a_4 + "/v2/query?ak=" + regionKey.a + "&bucket=" + regionKey.b;
                h.l.a.c.d_2 client = regionQuery.c;
                y.a requestBuilder = new y.a();
                requestBuilder.c();
                requestBuilder.f(url);
                client.b(requestBuilder, null, h.l.a.d.k_2.d, 0L, queryHandler);
            }
        }
        // Returns the source path at once; the outcome reaches the repository later through the
        // completion forwarder.
        return entity.filePath;
    }

    @Override
    public boolean verifyState() {
        // Fails whenever the constructor could not build the upload manager, and in that case the
        // base check is not consulted.
        return uploadManager != null && super.verifyState();
    }
}
