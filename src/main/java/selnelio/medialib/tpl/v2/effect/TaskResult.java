/*
 * Serializable polling response: a status, the effect results (an empty list until assigned) and a
 * suggested delay before requesting again.
 */
package selnelio.medialib.tpl.v2.effect;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class TaskResult implements Serializable{

    /**
     * 状态
     */
    public String status;

    /**
     * 抠图结果
     */
    public List<EffectResult> results = Collections.emptyList();

    /**
     * 建议延时后再请求
     */
    public int delay;

}
