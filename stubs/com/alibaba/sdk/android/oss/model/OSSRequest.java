/* Stand-in for the Aliyun OSS Android SDK (uploads to Aliyun servers): objects are PUT to the endpoint the app gets from its own server (stubs/server), as endpoint/bucket/key. */
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public abstract class OSSRequest<T extends OSSRequest> {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private OSSProgressCallback<T> progressCallback;

    protected OSSRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public OSSProgressCallback<T> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<T> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
