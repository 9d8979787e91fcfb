package selnelio.medialib.tpl.v2.source;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serializable effect descriptor whose kind is decided by the type string.
 */
public class Effect implements Serializable {
    public final String type, uid, onlineEffectId;
    /**
     * Kept mutable for filling; callers of getUids get a read-only view of it.
     */
    public final List<String> uids = new ArrayList<>(0);

    public Effect(String type, String uid, String onlineEffectId) {
        this.type = type;
        this.uid = uid;
        this.onlineEffectId = onlineEffectId;
    }

    public List<String> getUids() {
        return Collections.unmodifiableList(uids);
    }

    public boolean isFace() {
        // Comparing against the constant keeps a null type false rather than throwing.
        return "face".equals(type);
    }

    public boolean isHeadSegment() {
        return "headSegment".equals(type);
    }

    public boolean isMatte() {
        return "segment".equals(type);
    }

    public boolean isSwapFace() {
        // Two type strings count as swap-face.
        return "videoSwapFace".equals(type) || "videoSwapFaceForImage".equals(type);
    }

    public boolean isSwapFaceForAction() {
        return "videoSwapFaceForAction".equals(type);
    }

    /**
     * The copy starts with an empty uids list; only the three strings are carried over.
     */
    public Effect(Effect effect) {
        type = effect.type;
        uid = effect.uid;
        onlineEffectId = effect.onlineEffectId;
    }
}
