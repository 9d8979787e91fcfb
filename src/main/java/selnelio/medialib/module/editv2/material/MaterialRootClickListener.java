/*
 * Handles clicks on the material panel's root view. Each click builds a new guard with no
 * conditions, around an action that only checks that the fragment is non-null. The fragment's
 * pre-click and post-click hooks run around that guard.
 */
package selnelio.medialib.module.editv2.material;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class MaterialRootClickListener extends ClickListenerBase {

    public final MediaMaterialFragment fragment;

    // region [Constructors]
    public MaterialRootClickListener(MediaMaterialFragment_ViewBinding in, MediaMaterialFragment fragment) {
        super();
        this.fragment = fragment;
    }
    // endregion

    // region [Override Methods]
    @Override
    public void doClick(View view) {
        // The conditions array is empty, so unlike the confirm button, no light-click check is
        // made for this view.
        ClickGuard guard = new ClickGuard(
                fragment, view, "", new String[]{},
                new ClickCondition[]{
                },
                new MaterialRootAction(this, "clickRoot"),
                false
        );

        // onPreClick runs on every click; onPostClick runs only when guard.execute(true) returns true.
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
    // endregion
}
