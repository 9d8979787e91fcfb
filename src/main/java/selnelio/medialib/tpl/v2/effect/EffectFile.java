/*
 * Immutable, serializable record of one effect output: the scene, the source id, the effect id,
 * its segmentation type, the result file URL and that file's hash.
 */
package selnelio.medialib.tpl.v2.effect;

import java.io.Serializable;

public class EffectFile implements Serializable{

    public final String scene;

    /**
     * 源图地址
     */
    public final String srcId;

    /**
     * 算法类型
     */
    public final String effectId;

    /**
     * headSegment/segment
     */
    public final String type;

    /**
     * 抠图结果地址
     */
    public final String fileUrl;

    /**
     * 抠图结果文件hash
     */
    public final String fileHash;

    public EffectFile(String scene, String srcId, String effectId, String type, String fileUrl, String fileHash) {
        this.scene = scene;
        this.srcId = srcId;
        this.effectId = effectId;
        this.type = type;
        this.fileUrl = fileUrl;
        this.fileHash = fileHash;
    }

    /**
     * Equality looks only at srcId and effectId, so two records for the same source and effect
     * match even when their URL, hash, scene or type differ; both fields must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EffectFile that = (EffectFile) o;
        return srcId.equals(that.srcId) && effectId.equals(that.effectId);
    }

    @Override
    public int hashCode() {
        int result = srcId.hashCode();
        result = 31 * result + effectId.hashCode();
        return result;
    }
}
