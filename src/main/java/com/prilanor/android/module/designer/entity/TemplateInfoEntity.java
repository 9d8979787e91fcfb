/*
 * Carries the same file fields as FileInfoEntity plus a Metadata object, and is the MessageType
 * class for code 202. It extends BaseEntity directly, so it has no getSavePath, and toString lists
 * every field.
 */
package com.prilanor.android.module.designer.entity;

import com.prilanor.android.module.designer.entity.tpl.Metadata;

public class TemplateInfoEntity extends BaseEntity {
    private long ts;
    private String fileName;
    private String md5;
    private String mimeType;
    private long size;
    private Metadata metadata;

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getTs() {
        return ts;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {

        // String fields are wrapped in single quotes and nulls print as null, while metadata
        // prints through its own toString; ts 5 and fileName a with all else unset gives
        // TemplateInfoEntity{ts=5, fileName='a', md5='null', mimeType='null', size=0,
        // metadata=null}.
        StringBuilder builder = new StringBuilder()
                .append("TemplateInfoEntity{")
                .append("ts=")
                .append(ts)
                .append(", fileName='")
                .append(fileName).append('\'')
                .append(", md5='")
                .append(md5).append('\'')
                .append(", mimeType='")
                .append(mimeType).append('\'')
                .append(", size=")
                .append(size)
                .append(", metadata=")
                .append(metadata)
                .append('}');
        return builder.toString();
    }
}
