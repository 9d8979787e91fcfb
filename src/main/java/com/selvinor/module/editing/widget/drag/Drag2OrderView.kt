/*
 * A horizontal RecyclerView overlay that lets the user reorder thumbnail items by long-press
 * dragging, with an ItemTouchHelper translating drag gestures into OrderListener calls on
 * DragOrderListener. dispatchTouchEvent consumes every event and forwards it to the list only
 * while dragging is set, shifting x into list coordinates. When releasing is also set, the next
 * event instead clears both flags, sends the list a synthetic DOWN at the dragged item's centre
 * and starts a settle animator. originalIndex and targetIndex are plain public state that other
 * handlers, such as CompleteEndListener and ShowStartHandler, read and write. buildEntries turns
 * track entities into adapter items.
 */
package com.selvinor.module.editing.widget.drag

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editing.drag.DragCancelListener
import app.editing.drag.DragOrderListener
import app.editing.drag.DragTouchAnimator
import app.editing.drag.MediaDragAdapter
import app.editing.drag.MediaDragAdapter.MediaItem
import app.editing.drag.MediaDragAdapter.ThumbHolder
import app.log2.Logger
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.ThumbReaderMgr
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import kotlin.jvm.internal.Ref

class Drag2OrderView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

    }

    val logger = Logger(Drag2OrderView::class.java.simpleName, null)
    /**
     * Decoded only on first use, as the thumbnail for entities whose bitmap lookup returns null.
     */
    private val emptyBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.mipmap.edit_track_empty)
    }
    val recyclerView: RecyclerView
    val adapter = MediaDragAdapter()
    val dragCallback: OrderListener = DragOrderListener(this);
    val itemTouchHelper: ItemTouchHelper
    /**
     * Both indices use -1 for "unset"; ShowStartHandler fills originalIndex and resets targetIndex
     * to -1.
     */
    var originalIndex: Int = -1
    var targetIndex: Int = -1
    var orderChangedListener: OrderChangeListener? = null
    /**
     * dispatchTouchEvent forwards events only while dragging is true; releasing routes the next
     * event into the settle path, which clears both flags.
     */
    var dragging: Boolean = false
    var releasing: Boolean = false
    var dragViewHolder: ThumbHolder? = null
    /**
     * Kept so that a later UP or CANCEL arriving while not dragging can cancel it.
     */
    var settleAnimator: ValueAnimator? = null // 松手后缓动动画
    /**
     * Set to true on each UP or CANCEL that reaches dispatchTouchEvent; nothing in this class
     * resets it.
     */
    var touched: Boolean = false


    init {
        // With attachToRoot true the layout is added to this frame, so findViewById below searches
        // the inflated children.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.media_layout_drag_order, this, true)
        recyclerView = view.findViewById(R.id.rv_data)
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(dragCallback))
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Maps ItemTouchHelper callbacks onto OrderListener: drag start to onStart, each swap to
     * onMove, and return to idle to onComplete.
     */
    inner class ItemTouchCallback(private val listener: OrderListener) : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // All four directions are allowed, so an item can follow the finger off the list's
            // horizontal axis.
            val dragFlags =
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, ItemTouchHelper.LEFT) // 横向滑出不启用
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // The listener's boolean is returned unchanged; ItemTouchHelper treats true as a
            // completed swap.
            return listener.onMove(viewHolder.adapterPosition, target.adapterPosition)
        }

        /**
         * Not reached through user gestures, since isItemViewSwipeEnabled returns false.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun isLongPressDragEnabled(): Boolean = true
        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            when (actionState) {
                // While dragged, the item is drawn 15% larger and slightly transparent so it
                // stands out from its neighbours.
                ItemTouchHelper.ACTION_STATE_DRAG -> {
                    viewHolder?.itemView?.apply {
                        alpha = 0.85f
                        scaleX = 1.15f
                        scaleY = 1.15f
                    }
                    listener.onStart()
                }

                // ItemTouchHelper passes a null holder with the IDLE state, so this reset is
                // normally skipped and clearView restores the item instead.
                ItemTouchHelper.ACTION_STATE_IDLE -> {
                    viewHolder?.itemView?.apply {
                        alpha = 1f; scaleX = 1f; scaleY = 1f
                    }
                    listener.onComplete()
                }
            }
            super.onSelectedChanged(viewHolder, actionState)
        }

        /**
         * Restores the scale and alpha set at drag start before super clears ItemTouchHelper's own
         * translation and elevation.
         */
        override fun clearView(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ) {
            viewHolder.itemView.apply {
                alpha = 1f; scaleX = 1f; scaleY = 1f
            }
            super.clearView(recyclerView, viewHolder)
        }
    }

    /**
     * onMove receives adapter positions and its result decides whether ItemTouchHelper counts the
     * swap as done.
     */
    interface OrderListener {
        fun onStart()
        fun onMove(fromPosition: Int, toPosition: Int): Boolean
        fun onComplete()
    }

    interface OrderChangeListener {
        fun onOrderChanged(fromIndex: Int, toIndex: Int)
    }

    /**
     * Builds one item per entity, in list order; an item is marked dragged when its entity equals
     * editEntity, so several can be marked if several entities compare equal.
     */
    fun buildEntries(
        mgr: ThumbReaderMgr,
        editEntity: MainTrackEntity,
        entities: List<MainTrackEntity>,
    ): List<MediaItem> {
        val entries: MutableList<MediaItem> = ArrayList()
        for (entity in entities) {
            val dragged = entity == editEntity
            var bitmap = entity.getBitmap(mgr, 0)
            if (bitmap == null)
                bitmap = emptyBitmap
            entries.add(MediaItem(bitmap, entity, dragged))
        }
        return entries
    }

    /**
     * The list only ever receives events that this method forwards explicitly.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return true
        val upOrCancel = ev.action == MotionEvent.ACTION_CANCEL || ev.action == MotionEvent.ACTION_UP
        if (upOrCancel) {
            touched = true
        }
        if (dragging) {
            // Runs once per release: clearing both flags sends later events to the outer else
            // branch.
            if (releasing) {
                dragging = false
                releasing = false
                val startY = ev.y
                val startX = ev.x
                // The dragged item's centre in this frame's coordinates: for item left 100, right
                // 200 and list left 20, endX is 150 + 20 = 170, using integer division.
                val endX = (dragViewHolder!!.itemView.left + dragViewHolder!!.itemView.right) / 2 + recyclerView.left
                val endY = recyclerView.height / 2

                // The offset from the item centre to the finger: with a touch at x 300 and endX
                // 170, transitionX is 130.
                val transitionX = startX - endX
                val transitionY = startY - endY

                // The copy becomes a fresh press at the item centre in list coordinates (170 - 20
                // = 150), and it is recycled right after dispatch.
                val newEvent = MotionEvent.obtain(ev)
                newEvent.action = MotionEvent.ACTION_DOWN
                newEvent.setLocation(
                    (endX - recyclerView.left).toFloat(),
                    endY.toFloat(),
                )

                // 合成一个Down事件发送给列表
                recyclerView.dispatchTouchEvent(newEvent)
                newEvent.recycle()

                val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                // The same Ref holders go to both the update listener and the cancel listener, so
                // both see one shared value.
                val startTransitionX = Ref.FloatRef()
                val startTransitionY = Ref.FloatRef()
                val cancel = Ref.BooleanRef()
                valueAnimator.addUpdateListener(
                    DragTouchAnimator(
                        startTransitionX,
                        startX,
                        transitionX,
                        recyclerView.left,
                        startTransitionY,
                        startY,
                        transitionY,
                        this
                    )
                )
                valueAnimator.addListener(
                    DragCancelListener(
                        cancel, this, startTransitionX, startTransitionY
                    )
                )
                valueAnimator.start()
                settleAnimator = valueAnimator

            } else {

                // Only x is shifted by the list's left edge; y is passed through unchanged.
                val newEvent = MotionEvent.obtain(ev)
                newEvent.setLocation(
                    (newEvent.x - recyclerView.left),
                    newEvent.y,
                )
                recyclerView.dispatchTouchEvent(newEvent)
                newEvent.recycle()


            }
        } else {
            // When not dragging, a finger lift stops any running settle animation.
            if (upOrCancel) {
                settleAnimator?.cancel()
            }
        }
        // Returning true consumes every event, so the whole gesture stream stays with this view.
        return true
    }


}
