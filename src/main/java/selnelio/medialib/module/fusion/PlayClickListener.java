/*
 * Turns a click on the play button into a guarded run of PlayAction. One condition,
 * PlayLightCheck, is checked through the fragment's checkLightClick. The fragment's pre- and
 * post-click hooks surround the run.
 */
package selnelio.medialib.module.fusion;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class PlayClickListener extends ClickListenerBase {
    public final FragmentFusion fusion;

    public PlayClickListener(FragmentFusion_ViewBinding binding, FragmentFusion fusion) {
        this.fusion = fusion;
    }

    @Override
    public void doClick(View dispatcher) {
        // The array is filled after the guard is built because the condition needs the guard. The
        // guard keeps this same array, so it sees slot 0 once it is set.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(fusion, dispatcher, "", new String[0], conditions, new PlayAction(this,
            "togglePlay"), false);
        conditions[0] = new PlayLightCheck(this, "checkLightClick", guard);
        // onPreClick always runs; onPostClick runs only when guard.execute(true) returns true.
        fusion.onPreClick(guard);
        if (guard.execute(true)) {
            fusion.onPostClick(guard);
        }
    }
}
