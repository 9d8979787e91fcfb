/*
 * A serializable description of one effect: its type string, uid, online effect id, extra
 * parameters and a local flag. The is… methods classify the effect by exact, case-sensitive
 * comparison with fixed type strings, so a null type matches none of them.
 */
package selnelio.medialib.tpl.v2.source;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Effect implements Serializable {
    public final String type, uid, onlineEffectId;
    public final List<String> uids = new ArrayList<>(0);
    public final Map<String, Object> extra;
    /**
     * Set for effects the app adds itself rather than reads from the template.
     */
    public boolean local;

    public Effect(String type, String uid, String onlineEffectId) {
        this.type = type;
        this.uid = uid;
        this.onlineEffectId = onlineEffectId;
        this.extra = new HashMap<>();
    }

    /**
     * Stores the given map itself rather than a copy.
     */
    public Effect(String type, String uid, String onlineEffectId, Map<String, Object> extra) {
        this.type = type;
        this.uid = uid;
        this.onlineEffectId = onlineEffectId;
        this.extra = extra;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * Callers get a read-only view, so only the uids field itself can change the list.
     */
    public List<String> getUids() {
        return Collections.unmodifiableList(uids);
    }

    public boolean isFace() {
        return "face".equals(type);
    }

    public boolean isHeadSegment() {
        return "headSegment".equals(type);
    }

    public boolean isMatte() {
        return "segment".equals(type);
    }

    /**
     * Both swap-face type strings count as the same kind.
     */
    public boolean isSwapFace() {
        return "videoSwapFace".equals(type) || "videoSwapFaceForImage".equals(type);
    }

    /** Face animation, the same type string as EffectResult.isFaceAnimation. */
    public boolean isFaceAnim() {
        return "faceAnimation".equals(type);
    }

    public boolean isSwapFaceForAction() {
        return "videoSwapFaceForAction".equals(type);
    }

    /**
     * Shares the source's extra map, so an edit made through either object shows in both.
     */
    public Effect(Effect effect) {
        type = effect.type;
        uid = effect.uid;
        onlineEffectId = effect.onlineEffectId;
        extra = effect.extra;
    }
}
