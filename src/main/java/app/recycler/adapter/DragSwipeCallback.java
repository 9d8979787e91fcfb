/*
 * ItemTouchHelper callback for long-press dragging and for swiping rows of a list. It turns
 * adapter positions into data positions by subtracting the RecyclerViewWrapper header count.
 * Header rows, footer rows and view type -2 are not movable. Each onMove shifts the item live with
 * moveItem(..., false). When the gesture ends, onSelectedChanged makes one final moveItem(start,
 * target, true) call if the row ended elsewhere, and onChildDraw then reports onDragFinished once.
 * The swipe branches fade and slide the row, and remove the item from the adapter's items.
 */
package app.recycler.adapter;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.log2.Logger;

import java.util.Objects;

public class DragSwipeCallback extends ItemTouchHelper.Callback {

    public RecyclerView recyclerView;
    public final DragCallback adapter;

    public static final Logger LOG = new Logger(DragSwipeCallback.class.getSimpleName(), null);

    // 拖动时的原始地址
    public int dragStartPosition = -1;

    // 拖动时的原始目标
    public int pendingTarget = -1;

    /**
     * Data index of the holder last selected for a gesture. It is -1 between gestures, so
     * onDragStart fires only on the first selection of each gesture.
     */
    public int lastPosition = -1;

    // 拖动时的移动目标地址
    public int moveTargetPosition = -1;

    // Original index of the released row, reported once to onDragFinished.
    private int finishedStartPosition = -1;

    public DragSwipeCallback(final RecyclerView recyclerView, final DragCallback adapter2) {
        this.recyclerView = recyclerView;
        adapter = adapter2;
    }

    /**
     * Only a RecyclerViewWrapper has header rows; for any other view, adapter and data positions
     * are the same.
     */
    public final int getHeaderCount2(RecyclerView recyclerView) {
        if(recyclerView instanceof RecyclerViewWrapper) {
            return ((RecyclerViewWrapper)recyclerView).getHeaderCount();
        }
        return 0;
    }

    /**
     * A holder can move only inside the data rows. For example, with 1 header, 2 footers and 10
     * adapter items, positions 1 to 7 pass; NO_POSITION (-1) always fails, and view type -2 fails
     * at any position.
     */
    public final boolean canDrag(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        int footerCount, headerCount = getHeaderCount2(recyclerView);
        if(recyclerView instanceof RecyclerViewWrapper) {
            RecyclerViewWrapper baseListView = (RecyclerViewWrapper) recyclerView;
            footerCount = baseListView.getFooterCount();
        } else {
            footerCount = 0;
        }
        
        // Throws if no adapter is attached to the view.
        int count = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
        int position = holder.getAdapterPosition();
        return headerCount <= position && position < count - footerCount && holder.getItemViewType() != -2;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        // Undoes the translation, alpha and scale set in onChildDraw, so the view does not keep
        // them after the gesture.
        super.clearView(recyclerView, holder);
        Objects.requireNonNull((BaseItemAdapter) adapter);
        holder.itemView.setTranslationX(0.0F);
        holder.itemView.setAlpha(1.0F);
        holder.itemView.setScaleX(1.0F);
        holder.itemView.setScaleY(1.0F);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
        if(canDrag(recyclerView, holder)) {
            // The start is stored as a data index each time a movable holder is queried.
            dragStartPosition = holder.getAdapterPosition() - getHeaderCount2(recyclerView);

            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            int dragFlag;

            // Grids allow all four drag directions.
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                if (gridLayoutManager.getSpanCount() == 1) {
                    gridLayoutManager.getOrientation();
                }
            } else if (manager instanceof LinearLayoutManager) {
                // Linear lists drag along their own axis only; any other layout manager falls back
                // to vertical.
                dragFlag =  (((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) ?
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT :
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }


            // If the adapter vetoes the drag, the flags become 0 and dragStartPosition goes back
            // to -1, so a vetoed row counts as no drag at release.
            if(!adapter.onAllowDragStart(dragStartPosition)){
                dragFlag = 0;
            }

            ((BaseItemAdapter) adapter).logger.debug("onAllowDragStart--->" + dragStartPosition);
            if ((dragFlag | 0) == 0) {
                dragStartPosition = -1;
            }

            return makeMovementFlags(dragFlag, 0);
        } else {
            return 0;
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (!isCurrentlyActive) {
                ((BaseItemAdapter) adapter).logger.debug("onSwipeFinished--->" + dragStartPosition);
            } else {
                Objects.requireNonNull((BaseItemAdapter) adapter);
                // The row fades in proportion to its travel. For example, a 540 px wide row moved
                // 135 px gets alpha 0.75, and alpha reaches 0 at full width.
                float alpha = 1.0F - Math.abs(dX) / holder.itemView.getWidth();
                holder.itemView.setAlpha(alpha);
                holder.itemView.setTranslationX(dX);
            }
        } else if(actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // super applies the drag offset; while the row is held it is drawn at 1.1 times its
            // size.
            super.onChildDraw(canvas, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
            if (isCurrentlyActive) {
                Objects.requireNonNull((BaseItemAdapter) adapter);
                holder.itemView.setScaleX(1.1F);
                holder.itemView.setScaleY(1.1F);
            } else if (finishedStartPosition != -1) {
                adapter.onDragFinished(finishedStartPosition);
                finishedStartPosition = -1;
            }

        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder src, @NonNull RecyclerView.ViewHolder dst) {

        // Both holders must be data rows, so a row can't be dropped onto a header or a footer.
        if(canDrag(recyclerView, src) && canDrag(recyclerView, dst)) {
            
            int headerCount = getHeaderCount2(recyclerView);
            int fromPosition = src.getAdapterPosition() - headerCount;
            moveTargetPosition = dst.getAdapterPosition() - headerCount;
            LOG.debug("onMove---> from: " + fromPosition + "---to: " + moveTargetPosition);

            ((BaseItemAdapter) adapter).moveItem(fromPosition, moveTargetPosition, false);

            // The move has already been applied with moveItem(..., false), and moveTargetPosition
            // keeps the latest target for the release.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        // Idle means the gesture has ended. If both indices are set and differ, moveItem runs once
        // more with true, from the start to the last target.
        if(actionState == ItemTouchHelper.ACTION_STATE_IDLE) {

            pendingTarget = moveTargetPosition;

            boolean same = dragStartPosition == pendingTarget;
            if(dragStartPosition >= 0 && pendingTarget >= 0 && !same) {

                ((BaseItemAdapter) adapter).moveItem(dragStartPosition, moveTargetPosition, true);
            }

            // The start is kept for onDragFinished in onChildDraw, and all other tracking is reset
            // to -1 for the next gesture.
            finishedStartPosition = dragStartPosition;
            pendingTarget = -1;
            dragStartPosition = -1;
            moveTargetPosition = -1;
            lastPosition = -1;
        } else {
            int position = holder.getAdapterPosition() - getHeaderCount2(recyclerView);
            if(lastPosition == -1) {
                if(actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    adapter.onDragStart(position);
                } else if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    ((BaseItemAdapter) adapter).logger.debug("onSwipeStart--->" + position);
                }
            }
            lastPosition = position;
            // The target is cleared so that a target left from an earlier selection is never used
            // at release.
            moveTargetPosition = -1;
        }

        super.onSelectedChanged(holder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // The data index is removed straight from items. If the last adapter row is now a footer,
        // that row is refreshed too.
        int position = holder.getAdapterPosition() - getHeaderCount2(recyclerView);
        LOG.debug("onSwiped--->" + position);
        BaseItemAdapter itemAdapter = (BaseItemAdapter) adapter;
        itemAdapter.logger.debug("onItemDismissed--->" + position);
        itemAdapter.items.remove(position);
        itemAdapter.notifyItemRemoved(position);
        if (itemAdapter.isFooterPosition(itemAdapter.getItemCount() - 1)) {
            itemAdapter.notifyItemChanged(itemAdapter.getItemCount() - 1);
        }
    }

}
