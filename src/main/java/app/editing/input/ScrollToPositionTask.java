/*
 * Checks the adapter entry at a position, jumps the list to it, and then posts a CenterScrollTask
 * for a follow-up scroll.
 */
package app.editing.input;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ScrollToPositionTask implements Runnable
{
    //region Members

    public final int position;

    public final ColorAdapter adapter;

    public final RecyclerViewWrapper wrapper;

    //endregion

    //region Constructors

    public ScrollToPositionTask(ColorAdapter adapter, int position, RecyclerViewWrapper wrapper)
    {
        this.adapter = adapter;
        this.position = position;
        this.wrapper = wrapper;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        this.adapter.changeCheck(this.position, true, false);
        this.wrapper.scrollToPosition(this.position);
        // The posted task runs later. If the position is still past the last visible item, it
        // scrolls 60 dp further for each missing item.
        this.wrapper.post(new CenterScrollTask(this.wrapper, this.position));
    }
    //endregion
}
