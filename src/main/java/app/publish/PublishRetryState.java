/*
 * Mutable holder pairing an upload FileEntity with a time value and an attempt count.
 */
package app.publish;

import h.d.a.d0.upload.FileEntity;

public class PublishRetryState {

    /**
     * Stays 1 when the no-argument constructor is used; the three-argument constructor overwrites
     * it.
     */
    public int count = 1;

    public long time;

    public FileEntity entity;

    public PublishRetryState(FileEntity entity, long time, int count) {
        this.entity = entity;
        this.time = time;
        this.count = count;
    }

    public PublishRetryState() {
    }
}
