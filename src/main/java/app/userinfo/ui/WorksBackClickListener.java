/*
 * Closes the works screen on click by casting the held activity to its base activity type and
 * finishing it with a null argument.
 */
package app.userinfo.ui;

import android.view.View;

import com.prilanor.android.app.core.ActivityBase;
import com.selvinor.SelneLio.module.userinfo.ui.WorksActivity;

public final /* synthetic */ class WorksBackClickListener implements View.OnClickListener {
    
    /**
     * Activity to close, set once in the constructor.
     */
    public final /* synthetic */ WorksActivity activity;
    
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((ActivityBase) this.activity).finishSelf(null);
    }

    public /* synthetic */ WorksBackClickListener(WorksActivity worksActivity) {
        this.activity = worksActivity;
    }
}
