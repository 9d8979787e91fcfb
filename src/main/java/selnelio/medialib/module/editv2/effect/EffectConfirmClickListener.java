package selnelio.medialib.module.editv2.effect;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class EffectConfirmClickListener extends ClickListenerBase {

    public final MediaEffectFragment fragment;

    // region [Constructors]
    public EffectConfirmClickListener(MediaEffectFragment_ViewBinding in, MediaEffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    // region [Override Methods]
    @Override
    public void doClick(View view) {
        // The array goes to the guard while its slot is still empty, so the slot must be filled
        // before guard.execute runs.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard guard = new ClickGuard(
                fragment, view, "", new String[]{},
                conditions,
                new EffectConfirmAction(this, "confirm"),
                false
        );
        // the light-click check needs the guard it belongs to
        conditions[0] = new EffectConfirmLightCheck(this, "checkLightClick", guard);

        // onPreClick runs on every click; onPostClick runs only when guard.execute(true) returns true.
        fragment.onPreClick(guard);
        if (guard.execute(true)) {
            fragment.onPostClick(guard);
        }
    }
    // endregion
}
