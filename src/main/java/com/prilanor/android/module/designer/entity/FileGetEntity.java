/*
 * Holds a file name with chunk and offset values and is the MessageType class for code 101.
 */
package com.prilanor.android.module.designer.entity;

public class FileGetEntity extends BaseEntity {
    private String file;
    private long chunk;
    private long offset;

    public long getChunk() {
        return chunk;
    }

    public String getFile() {
        return file;
    }

    public long getOffset() {
        return offset;
    }

    /**
     * The setters take int while the fields and getters are long, so only int-range values can be
     * set here.
     */
    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
