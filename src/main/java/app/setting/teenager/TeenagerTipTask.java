/*
 * Runnable that shows the teenager tip dialog for one activity by launching a coroutine on the
 * helper's scope. It captures the helper and the activity at construction and does nothing until
 * run is called. The coroutine body receives both of them.
 */
package app.setting.teenager;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.module.setting.data.TeenagerTimerHelper;
import com.prilanor.android.module.setting.data.TeenagerTimerHelper$showTeenagerTipDialog$2$1;

import app.coroutine.ComponentCoroutines;

public final class TeenagerTipTask implements Runnable {
    public final TeenagerTimerHelper helper;
    public final ActivityBase activity;

    @Override
    public final void run() {
        TeenagerTimerHelper helper = this.helper;
        ActivityBase activity = this.activity;
        ComponentCoroutines.launchOnScopeNullable(helper.scope, null, null, new TeenagerTimerHelper$showTeenagerTipDialog$2$1(helper, activity, null), 3);
    }

    public TeenagerTipTask(TeenagerTimerHelper teenagerTimerHelper, ActivityBase activityBase) {
        super();
        this.helper = teenagerTimerHelper;
        this.activity = activityBase;
    }
}
