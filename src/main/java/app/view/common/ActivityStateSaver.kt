/*
 * A component callback that, on each resume under Android 10 only, makes the activity run its
 * save-instance-state path, unless it is finishing.
 */
package app.view.common

import android.app.Instrumentation
import android.os.Build
import android.os.Bundle
import app.dialog.ComponentCallback2
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent

class ActivityStateSaver(
    waiting: Boolean,
    private val component: ViewComponent,
    result: Any?,
    private val activity: ActivityBase
) : ComponentCallback2() {

    override fun onResume() {
        // Android 10 only: trigger saving of the instance state manually
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && !activity.isFinishing) {
            // The fresh Bundle is not kept, so only the activity's own save side effects remain.
            Instrumentation().callActivityOnSaveInstanceState(activity, Bundle())
        }
    }
}
