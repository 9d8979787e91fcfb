package selnelio.medialib.module.editv2.material;

import binding.runtime.ClickAction;

import java.util.Objects;

public class MaterialRootAction extends ClickAction {

    public final MaterialRootClickListener listener;

    // region [Constructors]
    public MaterialRootAction(MaterialRootClickListener listener, String source) {
        super(source);
        this.listener = listener;
    }
    // endregion

    // region [Override Methods]
    @Override
    public Object execute() {
        // clickRoot does no work of its own beyond checking the target
        Objects.requireNonNull(this.listener.fragment);
        // Always returns null, whatever the state of the fragment.
        return null;
    }
    // endregion
}
