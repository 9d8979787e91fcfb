/* Stand-in for the Aliyun OSS Android SDK (uploads to Aliyun servers): objects are PUT to the endpoint the app gets from its own server (stubs/server), as endpoint/bucket/key. */
package com.alibaba.sdk.android.oss.model;

public class MultipartUploadRequest<T extends MultipartUploadRequest> extends OSSRequest<T> {
    private long partSize = 256 * 1024;
    private String uploadId;

    public MultipartUploadRequest(String bucketName, String objectKey, String uploadFilePath) {
        super(bucketName, objectKey, uploadFilePath);
    }

    public long getPartSize() {
        return partSize;
    }

    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
