/*
 * Handles a prop tips click: copies the configured props id into the prop session when both the
 * config and its id exist, cancels any pending runnable, then applies the prop selection.
 */
package selnelio.medialib.camera;

/**
 * Hands the configured prop id over and applies the prop selection.
 */
public class PropTipsAction extends binding.runtime.ClickAction {
    public final PropTipsClickListener listener;

    public PropTipsAction(PropTipsClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        if (pager.propConfig != null) {
            String propsId = pager.propConfig.getPropsId();
            // A null id leaves the session's previous propsId in place.
            if (propsId != null) {
                pager.getPropSession().propsId = propsId;
            }
        }
        if (pager.pendingRunnable != null) {
            pager.removeAction(pager.pendingRunnable);
        }
        pager.applyPropSelection();
        return null;
    }
}
