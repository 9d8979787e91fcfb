/*
 * When onShow2 fires, hands each ContainerPager in the list, in order, to the PagerDispatcher's
 * recyclePager; an empty list does nothing.
 */
package app.pager;

import java.util.List;

import app.dialog.ComponentCallback2;

public class ForEachPagerTask extends ComponentCallback2 {
    public final PagerDispatcher dispatcher;
    public final List<ContainerPager> pagers;

    public ForEachPagerTask(PagerDispatcher dispatcher, List<ContainerPager> pagers) {
        this.dispatcher = dispatcher;
        this.pagers = pagers;
    }

    @Override
    public void onShow2() {
        for (ContainerPager pager : pagers) {
            dispatcher.recyclePager(pager);
        }
    }
}
