/*
 * Handles clicks on the cant-select view by building a new CantSelectTask on every click and
 * running it once all ActionConditions pass. The task reads the holder at click time, so it always
 * sees the item currently bound.
 */
package selnelio.medialib.ui.adapter.holder.photo_album;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class OnCantSelectClickListener extends DebouncedClickListener {

    public final PhotoAlbumViewHolder holder;

    public OnCantSelectClickListener(PhotoAlbumViewHolder_ViewBinding viewBinding, PhotoAlbumViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        // The condition array is empty, so the loop below is skipped, allowed stays true, and
        // every click runs the task.
        ActionCondition[] list = new ActionCondition[0];
        MethodExecutor task = new CantSelectTask(this, "onCantSelect");
        boolean allowed = true;
        Objects.requireNonNull(holder);
        // every condition must pass before the task runs
        if (list.length > 0) {
            int len = list.length;
            for (int i = 0; i < len; i++) {
                if (!list[i].check()) {
                    allowed = false;
                    break;
                }
            }
        }
        if (allowed) {
            // A new task is created for each click, so invoked always starts false and invoke2
            // runs exactly once per click.
            if (!task.invoked) {
                task.invoked = true;
                task.result = task.invoke2();
            }
            Objects.requireNonNull(holder);
        }
    }
}
