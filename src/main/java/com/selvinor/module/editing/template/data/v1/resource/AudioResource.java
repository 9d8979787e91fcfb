/*
 * Audio resource that adds a usage code and source and destination time ranges to the shared
 * resource fields. Unlike the layer's range getters, these getters return null until a range is
 * set.
 */
package com.selvinor.module.editing.template.data.v1.resource;

import java.io.Serializable;

public class AudioResource extends EditTplResourceBase implements Serializable {


    private int usage;

    /**
     *  目标时间范围
     * */
    private long []dstRange;

    /**
     * 源时间范围
     *
     * */
    private long []srcRange;


    public int getUsage() {
        return usage;
    }

    public void setUsage(int usage) {
        this.usage = usage;
    }

    public long[] getSrcRange() {
        return srcRange;
    }
    public void setSrcRange(long[] srcRange) {
        this.srcRange = srcRange;
    }

    public long[] getDstRange() {
        return dstRange;
    }
    public void setDstRange(long[] dstRange) {
        this.dstRange = dstRange;
    }
}
