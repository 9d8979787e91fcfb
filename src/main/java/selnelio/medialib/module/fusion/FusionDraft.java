/*
 * Serializable draft holding one FusionState; the fixed serialVersionUID governs stream
 * compatibility.
 */
package selnelio.medialib.module.fusion;

import java.io.Serializable;

/**
 *
 * 扣案草稿实体
 */
public class FusionDraft implements Serializable {

    private static final long serialVersionUID = -4979505566648274697L;

    /**
     * 记录扣案的状态
     */
    public FusionState state;
}
