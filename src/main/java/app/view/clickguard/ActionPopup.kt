/*
 * Builds a popup menu of TextView rows stacked vertically inside a SimpleShadow wrapper, and while
 * it shows it can add a dimming overlay to the root view of the anchor or parent. Callers add rows
 * with addItem, whose click listeners are wrapped in GuardedClickListener together with this
 * popup. The popup registers itself as its own dismiss listener. A caller's listener is therefore
 * kept in a separate field and is called on dismiss, before the overlay is removed.
 */
package app.view.clickguard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.OneShotPreDrawListener
import com.prilanor.android.view.core.container.SimpleShadow

class ActionPopup(
    private val context: Context,
    private val style: Style,
) : PopupWindow(context), PopupWindow.OnDismissListener {

    class Style {
        /**
         * The content color of the SimpleShadow wrapper.
         */
        @ColorInt
        var order = Color.WHITE

        /**
         * The drawable for the dimming overlay; when it is null, no overlay is ever created or
         * added.
         */
        var background: Drawable? = null
    }

    /**
     * The inner vertical LinearLayout that holds the rows, not the SimpleShadow wrapper that
     * shares its local name in init.
     */
    private val container: LinearLayout

    /**
     * Created on the first call to updateDim and reused across later shows.
     */
    private var dimView: View? = null

    init {
        val container = SimpleShadow(context, null, 0)
        container.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent shadow with zero radius and zero offsets leaves the wrapper drawing only a
        // flat content color.
        container.shadowColor = Color.TRANSPARENT
        container.contentColor = style.order
        container.contentRadius = 0f
        container.offsetY = 0f
        container.offsetX = 0f
        container.shadowRadius = 0f

        val items = LinearLayout(container.context)
        items.orientation = LinearLayout.VERTICAL
        this.container = items
        container.addView(items)

        contentView = container

        isFocusable = true
        isOutsideTouchable = true
        elevation = 0f
        setBackgroundDrawable(ColorDrawable())

        // Calls super directly because the override below only stores the listener, which
        // onDismiss later calls.
        super.setOnDismissListener(this)
    }

    fun addItem(factory: (TextView) -> Unit, clickListener: View.OnClickListener?): ActionPopup {
        val item = TextView(context)
        item.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        item.includeFontPadding = false
        item.gravity = Gravity.CENTER
        factory(item)
        // The factory may replace or clear the layout params; if it clears them, full width and
        // wrap height are restored.
        if (item.layoutParams == null) {
            item.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
        item.setOnClickListener(GuardedClickListener(this, clickListener))
        container.addView(item)
        return this
    }

    /**
     * Adds the dimming overlay to [rootView] or removes it again.
     */
    private fun updateDim(visible: Boolean, rootView: View?) {
        val background = style.background
        if (background == null) return
        // The overlay starts at half alpha, and its one-shot pre-draw hook fades it to full alpha
        // when it is first drawn.
        val dimView = dimView ?: View(context)
            .apply {
                layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackground(background)
                alpha = 0.5f
                OneShotPreDrawListener.add(this, FadeInRunnable(this, this))
            }.also {
                dimView = it
            }
        // Only a root that is a ViewGroup can take the overlay; with any other root, showing adds
        // nothing.
        if (visible) {
            if (rootView is ViewGroup) {
                rootView.addView(dimView)
            }
        } else {
            // The overlay is removed only while it is attached, so dismissing without a prior show
            // does nothing.
            if (dimView.isAttachedToWindow) {
                (dimView.parent as ViewGroup).removeView(dimView)
            }
        }
    }

    /**
     * Calls the caller's listener first, then removes the overlay.
     */
    override fun onDismiss() {
        dismissListener?.onDismiss()
        updateDim(false, null)
    }

    private var dismissListener: OnDismissListener? = null

    override fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        dismissListener = onDismissListener
    }

    /**
     * The popup is shown first and the overlay is then added to the anchor's root view;
     * showAtLocation does the same with the parent's root.
     */
    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        updateDim(true, anchor.rootView)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        updateDim(true, parent.rootView)
    }
}
