package selnelio.medialib.module.editv2.effect;

import android.view.View;

import i0.b.b;
import i0.b.c;
import i0.b.d;

public class EffectConfirmClickListener extends d {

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
        // before guard.c runs.
        c[] conditions = new c[1];
        b guard = new b(
                fragment, view, "", new String[]{},
                conditions,
                new EffectConfirmAction(this, "confirm"),
                false
        );
        // the light-click check needs the guard it belongs to
        conditions[0] = new EffectConfirmLightCheck(this, "checkLightClick", guard);

        // onPreClick runs on every click; onPostClick runs only when guard.c(true) returns true.
        fragment.onPreClick(guard);
        if (guard.c(true)) {
            fragment.onPostClick(guard);
        }
    }
    // endregion
}
