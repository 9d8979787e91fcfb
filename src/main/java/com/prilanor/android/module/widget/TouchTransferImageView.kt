package com.prilanor.android.module.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Cover image of a native ad item (item_tpl_ad, item_main_discover_list_ad). The ad layer registers
 * it as the clickable source view of the ad, so it is a plain image view otherwise.
 */
class TouchTransferImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
