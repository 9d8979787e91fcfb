/*
 * Serializable result of one effect task: task id, status, source and effect ids, result URL,
 * head-segment entries, error info, and the path and appliedPath strings. getResultFileUrl picks
 * the URL by type, reading the first head entry for headSegment results and fileUrl for every
 * other type.
 */
package selnelio.medialib.tpl.v2.effect;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class EffectResult implements Serializable {

    /**
     * Position and size of one head entry, with the image URL for it.
     */
    public static class EffectHeadInfo implements Serializable {

        public int x;

        public int y;

        public int width;

        public int height;

        public String imageUrl;

    }

    public static class EffectError implements Serializable {

        public int code;

        public String message;

    }

    /**
     * 抠图任务id
     */
    public String taskId;

    /**
     * 抠图结果地址
     */
    public String fileUrl;

    /**
     * 抠图状态
     */
    public String status = "";

    /**
     * Starts as an empty list, so callers can iterate without a null check unless it is
     * reassigned.
     */
    public List<EffectHeadInfo> fileInfo = new LinkedList<>();

    public String srcId;

    /**
     * headSegment / segment
     */
    public String type;

    /**
     * 抠图类型
     */
    public String effectId;

    /**
     * 是否为灰色
     */
    public boolean isGrayScale;

    public boolean isLRVideo;

    public String path, appliedPath;

    public EffectError errorInfo;

    public String getResultFileUrl() {
        // For headSegment results the list must hold at least one entry, or get(0) throws
        // IndexOutOfBoundsException; other types, including null, return fileUrl.
        return isHeadSegment() ? fileInfo.get(0).imageUrl : fileUrl;
    }

    public boolean isHeadSegment() {
        return "headSegment".equals(type);
    }

    public boolean isMatte() {
        return "segment".equals(type);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("EffectResult{taskId='");
        b.append(taskId).append('\'').append(", status='");
        b.append(status).append('\'').append(", srcId='");
        b.append(srcId).append('\'').append(", type='");
        b.append(type).append('\'').append(", effectId='");
        b.append(effectId).append('\'').append(", fileUrl='");
        b.append(fileUrl).append('\'').append(", isGrayScale=");
        b.append(isGrayScale);
        b.append(", isLRVideo=");
        b.append(isLRVideo);
        b.append(", path='");
        b.append(path).append('\'').append(", appliedPath='");
        b.append(appliedPath).append('\'').append(", errorInfo=");
        return b.append(errorInfo).append('}').toString();
    }

}
