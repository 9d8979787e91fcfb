/*
 * Recycler adapter for a single-choice grid of text colours read from the text_colors resource
 * array. Each item is a ColorDrawable whose colour the holder's ColorView paints, with the
 * selected look following the adapter's check state. Clicks and selectColor both move the single
 * check, and the first colour is checked when the adapter is built.
 */
package media.typeface.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.view.recycler.CheckMode;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.ColorView;

import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public final class TextColorAdapter extends CheckableAdapter<ColorDrawable, TextColorAdapter.ColorViewHolder> {

    /**
     * Builds one ColorDrawable per resource colour in array order, then checks position 0 so a
     * colour is selected from the start.
     */
    public TextColorAdapter(@NonNull Context context) {
        super(context);
        setCheckModeWithLimit(CheckMode.Single, 1);
        int[] colors = context.getResources().getIntArray(R.array.text_colors);
        List<ColorDrawable> items = new ArrayList<>(colors.length);
        for (int color : colors) {
            items.add(new ColorDrawable(color));
        }
        addAll(items);
        checkPosition(0);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.media_color_grid_item;
    }

    @Override
    public ColorViewHolder createViewHolder(View itemView, int viewType) {
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onItemClick(ColorViewHolder itemHolder, ColorDrawable item, int position) {
        // Clicks move the check to the tapped position.
        changeCheck(position, true, false);
    }

    @Override
    public void onBindItem(ColorViewHolder itemHolder, ColorDrawable item, int position) {
        itemHolder.colorView.setPaintColor(item.getColor());
        // The selected look is taken from the check state on each bind, so rebinding after a check
        // change redraws the highlight.
        itemHolder.colorView.setSelected(isPositionChecked(position));
    }

    /**
     * Checks the first item whose colour equals the given ARGB int exactly and stops; a colour
     * absent from the array changes nothing, and a duplicate colour resolves to its lowest
     * position.
     */
    public void selectColor(int color) {
        int count = listSize();
        for (int i = 0; i < count; i++) {
            if (getItem(i).getColor() == color) {
                checkPosition(i);
                break;
            }
        }
    }

    @Override
    public boolean allowCheck(ColorDrawable item, int position, boolean triggered) {
        // The superclass is still called but its answer is discarded, so every item may be
        // checked.
        super.allowCheck(item, position, triggered);
        return true;
    }

    /**
     * Holder that caches the ColorView found by R.id.colorview for binding.
     */
    public final class ColorViewHolder extends ItemHolder<ColorDrawable> {
        public ColorView colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.colorview);
        }
    }
}
