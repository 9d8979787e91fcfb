package selnelio.medialib.module.editv2.material;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class MaterialConfirmClickListener extends ClickListenerBase {

    public final MediaMaterialFragment fragment;

    // region [Constructors]
    public MaterialConfirmClickListener(MediaMaterialFragment_ViewBinding in, MediaMaterialFragment fragment) {
        super();
        this.fragment = fragment;
    }
    // endregion

    // region [Override Methods]
    @Override
    public void doClick(View view) {
        // The array goes to the guard while its slot is still empty, so the slot must be filled
        // before guard.execute runs.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(
                fragment, view, "", new String[]{},
                conditions,
                new MaterialConfirmAction(this, "clickConfirm"),
                false
        );
        // the light-click check needs the guard it belongs to
        conditions[0] = new MaterialConfirmLightCheck(this, "checkLightClick", guard);

        // onPreClick runs on every click; onPostClick runs only when guard.execute(true) returns true.
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
    // endregion
}
