/*
 * Holds a task's status and delay plus its effect results, which default to an immutable empty
 * list.
 */
package selnelio.medialib.tpl;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 合拍任务结构体
 */

public class TaskResult implements Serializable {

    public String status;
    public int delay;
    public List<EffectResult> results = Collections.emptyList();
}
