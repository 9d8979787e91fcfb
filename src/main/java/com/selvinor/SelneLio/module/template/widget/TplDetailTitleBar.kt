/*
 * Title bar that puts collect and share buttons on the right and swaps the left back drawable.
 * Callers attach click actions through setOnCollectListener and setOnShareListener.
 */
package com.selvinor.SelneLio.module.template.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.module.widget.ActionTitleBar
import com.selvinor.SelneLio.R

class TplDetailTitleBar(context: Context, attr: AttributeSet): ActionTitleBar(context, attr) {
    
    lateinit var shareButton: LinearLayout
    lateinit var storeButton: LinearLayout
    init {
        // The layout is inflated without a parent, so its root layout_ attributes are ignored, and
        // setRightContainer is what places the view in the bar.
        val rView = LayoutInflater.from(context).inflate(R.layout.layout_collection_share_gray, null)
        storeButton = rView.findViewById(R.id.tv_tpl_detail_right_store)
        shareButton = rView.findViewById(R.id.tv_tpl_detail_right_share)
        storeButton.getChildAt(0) as TextView

        setRightContainer(rView)
        setLeftBackDrawble(R.drawable.btn_common_down_back)
    }
    
    /**
     * Each call replaces the previous click action on the button.
     */
    fun setOnCollectListener(action: () -> Unit) {
        storeButton.setOnClickListener {
            action()
        }
    }
    
    fun setOnShareListener(action: () -> Unit) {
        shareButton.setOnClickListener {
            action()
        }
    }
}
