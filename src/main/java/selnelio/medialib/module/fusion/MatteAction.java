/*
 * Calls the fragment's toggleMatte when a fusion switcher click passes its guard, and always
 * returns null.
 */
package selnelio.medialib.module.fusion;

import binding.runtime.ClickAction;

/**
 *
 * 切换扣板
 */
public class MatteAction extends ClickAction {
    public final MatteClickListener listener;

    public MatteAction(MatteClickListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        FragmentFusion fusion = listener.fusion;
        fusion.toggleMatte();
        return null;
    }
}
