/*
 * Runs the material panel's confirm once its guard passes. It calls confirmMaterial on the
 * fragment's callback and returns null.
 */
package selnelio.medialib.module.editv2.material;

import binding.runtime.ClickAction;

public class MaterialConfirmAction extends ClickAction {

    public final MaterialConfirmClickListener listener;

    // region [Constructors]
    public MaterialConfirmAction(MaterialConfirmClickListener listener, String source) {
        super(source);
        this.listener = listener;
    }
    // endregion

    // region [Override Methods]
    @Override
    public Object execute() {
        // There is no null check here, so a missing fragment or callback fails with
        // NullPointerException.
        listener.fragment.callback.confirmMaterial();
        return null;
    }

    // endregion
}
