/*
 * getItemOffsets reserves spacing before every item but adapter position 0, on the left in
 * horizontal lists and on top otherwise. onDraw fills exactly that reserved strip with color. Both
 * apply the same position rule, so the painted strips sit in the gaps.
 */
package app.recycler.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of spacing pixels between the items of a list along orientation, painted in color
 * (nothing painted when the color is transparent). padding is the list's padding, kept in step by
 * the list.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public final Context context;
    public final int orientation;
    public int spacing;
    public int color;
    public final Rect padding = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerDecoration(Context context, int orientation, int spacing, int color) {
        this.context = context;
        this.orientation = orientation;
        this.spacing = spacing;
        this.color = color;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets no gap; NO_POSITION (-1), as for a view being removed, gets none either.
        if (position <= 0) return;
        if (orientation == RecyclerView.HORIZONTAL) outRect.left = spacing;
        else outRect.top = spacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // color >>> 24 is the alpha byte: a colour with alpha 0 draws nothing, as does a spacing
        // of 0 or less.
        if (spacing <= 0 || (color >>> 24) == 0) return;
        paint.setColor(color);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) <= 0) continue;
            if (orientation == RecyclerView.HORIZONTAL) {
                // The strip ends at the child's left edge and spans the child's height, matching
                // the left offset reserved above.
                c.drawRect(child.getLeft() - spacing, child.getTop(), child.getLeft(), child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getTop() - spacing, child.getRight(), child.getTop(), paint);
            }
        }
    }
}
