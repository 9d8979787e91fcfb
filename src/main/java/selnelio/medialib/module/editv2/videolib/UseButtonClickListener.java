/*
 * Turns each click on the tvUse view into a new ClickGuard carrying a UseButtonAction and one
 * UseButtonClickGuard condition; onPreClick runs first, and onPostClick only if
 * guard.execute(true) returns true.
 */
package selnelio.medialib.module.editv2.videolib;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class UseButtonClickListener extends ClickListenerBase {
    final VideoLibPreviewFragment fragment;

    public UseButtonClickListener(VideoLibPreviewFragment_ViewBinding holder, VideoLibPreviewFragment target) {
        this.fragment = target;
    }@Override
    public void doClick(View v) {
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(fragment, v, "", new String[]{}, conditions, new UseButtonAction(this, "use"), false);
        // Built after the guard because the condition needs the guard reference; the slot is
        // filled before onPreClick.
        conditions[0] = new UseButtonClickGuard(this, "checkLightClick", guard);
        fragment.onPreClick(guard);
        if(guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
}
