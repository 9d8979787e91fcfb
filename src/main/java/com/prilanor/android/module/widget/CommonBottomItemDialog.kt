/*
 * Bottom dialog that lists tappable text rows above a cancel view. Callers chain addItem, which
 * builds an Item row, adds it to llItem if that view is already bound, and records it in items.
 * onSetupView then clears llItem and re-adds every recorded row, so rows added before binding
 * still appear. Tapping the cancel view dismisses the dialog.
 */
package com.prilanor.android.module.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import app.orientation.DialogActionClickListener
import app.orientation.DismissOnClickListener
import butterknife.BindView
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.common.R

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN, exitA = WindowAnimator.Anim.BOTTOM_OUT)
open class CommonBottomItemDialog(component: ViewComponent) :
        LocalDialogBase(component) {

    val items by lazy { ArrayList<Item>() }

    @BindView
    @JvmField
    var llItem: LinearLayout? = null

    @BindView
    @JvmField
    var tvCancel: TextView? = null

    @JvmField
    var dismissOnClick: Boolean = true

    override fun bindLayout(): Int {
        return R.layout.dialog_bottom_item_common
    }

    init {
        component.getAppString(R.string.cancel)
        dismissOnClick  = true
        setSize(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun addItem(
            name: String? = null,
            @ColorInt textColor: Int? = null,
            enabled: Boolean = true,
            onCommand: (CommonBottomItemDialog) -> Unit = {}
    ): CommonBottomItemDialog {
        // A disabled item is skipped entirely rather than shown greyed out, and the chain
        // continues with no row added.
        if (!enabled) {
            return this
        }
        // A null name shows as an empty string and a null color falls back to opaque 0xff303030.
        // toInt keeps those ARGB bits as a signed Int.
        val item = Item(context, name ?: "", textColor ?: 0xff303030.toInt())
        item.view?.setOnClickListener(DialogActionClickListener(onCommand, this))
        llItem?.addView(item.view)
        items.add(item)
        return this
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        component.getAppString(R.string.cancel)
        // Views already attached by addItem are removed first, since Android rejects adding a view
        // that already has a parent.
        llItem!!.removeAllViews()
        items.forEach {
            llItem!!.addView(it.view)
        }
        tvCancel!!.setOnClickListener(DismissOnClickListener(this))
    }

    class Item(context: Context, name: String, textColor: Int) {

        var text: String = name

        var textColor: Int = textColor

        var view: View? = null

        /**
         * The row is inflated with no parent, so it gets layout params only when added to llItem.
         * Text and color are applied once here, so later changes to text or textColor do not
         * update the view.
         */
        init {
            val inflater = LayoutInflater.from(context)
            view = inflater.inflate(R.layout.layout_bottom_dialog_item, null)
            view?.findViewById<TextView>(R.id.tv_item_name)?.text = text
            view?.findViewById<TextView>(R.id.tv_item_name)?.setTextColor(textColor)
        }
    }
}
