/*
 * Describes one source file fed to an effect: its ids, type and scene, where the file sits locally
 * and remotely, and free-form extras. Identity covers only srcId, effectId and filePath, so two
 * instances that differ in URL, hash or extras are still equal. The constructors copy uid, the
 * single-hold flag and topicId into customExtra as strings, using the same keys and "1"/"0" form
 * that EffectResult reads.
 */
package selnelio.medialib.tpl;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@Keep
public class EffectFile implements Serializable {

    public final String srcId;
    public final String type, scene;
    public final String effectId;
    public final String materialId;
    public final String topicId;
    public final String fileUrl;
    public final String fileHash;
    public final String filePath;

    /**
     * 模板样式自定义属性
     */
    public final Map<String/*key*/, String/*value*/> customExtra = new HashMap<>();

    /**
     * 扩展信息
     */
    public final Object extra;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EffectFile that = (EffectFile) o;

        // Expects srcId, effectId and filePath to be non-null on this instance; a null one makes
        // equals throw NullPointerException.
        if (!srcId.equals(that.srcId)) return false;
        if (!effectId.equals(that.effectId)) return false;
        return filePath.equals(that.filePath);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the three fields equals compares, so equal objects get equal hashes.
        return Objects.hash(srcId, effectId, filePath);
    }

    public EffectFile(String topicId, String scene, String srcId, String effectId, String type, String filePath, String fileUrl) {
        // Short form: fileHash, materialId and uid become empty strings, singleHold false and
        // extra null.
        this(topicId, scene, srcId, effectId, type, filePath, fileUrl, "", "", "", false, null);
    }

    public EffectFile(String topicId, String scene, String srcId, String effectId, String type, String filePath, String fileUrl, String fileHash, String materialId, String uid, boolean singleHold, Object ext) {
        this.topicId = topicId;
        this.scene = scene;
        this.srcId = srcId;
        this.effectId = effectId;
        this.type = type;
        this.filePath = filePath;
        this.fileUrl = fileUrl;
        this.fileHash = fileHash;
        this.materialId = materialId;

        this.customExtra.put("uid", uid);
        this.customExtra.put("singleHold", singleHold ? "1" : "0");
        // topicId ends up both in its own field and in the map.
        this.customExtra.put("topicId", topicId);

        this.extra = ext;
    }
}
