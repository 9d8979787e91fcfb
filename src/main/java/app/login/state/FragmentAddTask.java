/*
 * Runnable that adds the fragment the activity builds from the stored arguments into its
 * fl_content container.
 */
package app.login.state;

import android.os.Bundle;

import com.prilanor.android.module.base.FragmentActivityBase;
import com.prilanor.android.module.common.R;

public final class FragmentAddTask implements Runnable {

    public final FragmentActivityBase activity;

    public final Bundle args;

    @Override
    public final void run() {
        // commitAllowingStateLoss avoids an exception when the activity's state is already saved,
        // though the add may then be lost on restore.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, activity.createFragment(args)).commitAllowingStateLoss();
    }

    public FragmentAddTask(FragmentActivityBase activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }
}
