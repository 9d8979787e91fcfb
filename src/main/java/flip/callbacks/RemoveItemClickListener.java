/*
 * Removes its FlipItem from the flipper's adapter when tapped, then refreshes the next button and
 * re-runs canAddModifier(1).
 */
package flip.callbacks;

import android.view.View;

import selnelio.medialib.module.flip.FragFlipper;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final FragFlipper.FlipViewHolder owner;
    public final FragFlipper.FlipItem item;

    public RemoveItemClickListener(FragFlipper.FlipViewHolder owner, FragFlipper.FlipItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FragFlipper flipper = owner.flipper;
        FragFlipper.FlipAdapter adapter = flipper.adapter;
        // The index is looked up at click time rather than stored, so earlier removals cannot
        // shift it onto the wrong row; a negative index means the item is already gone.
        int index = adapter.indexOfItem(item);
        if (index >= 0) {
            adapter.removeAt(index);
        }
        flipper.refreshNextButton();
        flipper.canAddModifier(1);
        flipper.refreshNextButton();
    }
}
