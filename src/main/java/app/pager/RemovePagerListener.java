/*
 * Transition listener that, once the pager's transition reports a result, cancelled or not,
 * removes the pager in a new committed transaction and then detaches itself. finishCurrent uses it
 * to delay removing a hidden pager until its transition ends.
 */
package app.pager;

public class RemovePagerListener extends SlideCallback.SlideCallbackAdapter {

    public final BasePagerFragment pager;

    public final PagerManager manager;

    public RemovePagerListener(PagerManager manager, BasePagerFragment pager) {
        this.manager = manager;
        this.pager = pager;
    }

    @Override
    public void dispatchResult(boolean cancelled) {
        manager.stack.beginTransaction2().remove(pager);
        manager.stack.commitTransaction();
        pager.removeTransitionListener(this);
    }
}
