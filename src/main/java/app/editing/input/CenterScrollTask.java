/*
 * Scrolls a RecyclerViewWrapper horizontally toward a target position. It estimates each item as
 * 60 dp wide and measures from the last visible data position.
 */
package app.editing.input;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.ui.effect.ViewUtils2;

public final class CenterScrollTask implements Runnable
{
    //region Members

    public final int pos;

    public final RecyclerViewWrapper wrapper;

    //endregion

    //region Constructors

    public CenterScrollTask(RecyclerViewWrapper wrapper, int pos)
    {
        this.wrapper = wrapper;
        this.pos = pos;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        int pos = this.pos;
        RecyclerViewWrapper wrapper = this.wrapper;
        int lastPos = wrapper.getLastVisibleDataPosition(true);
        if (lastPos < pos)
        {
            // Example: last visible 5 and target 8 scrolls by 3 × 60 dp. A target at or before the
            // last visible position scrolls nothing.
            wrapper.scrollBy((pos - lastPos) * ViewUtils2.dpToPx(wrapper.getContext(), 60.0F), 0);
        }
    }
    //endregion
}
