package selnelio.medialib.module.editv2.material;

import i0.b.e;

public class MaterialConfirmAction extends e {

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
        // Forwards straight to the callback; a null fragment or callback throws
        // NullPointerException here.
        listener.fragment.callback.confirmMaterial();
        return null;
    }

    // endregion
}
