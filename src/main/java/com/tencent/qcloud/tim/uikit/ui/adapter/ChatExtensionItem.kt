/*
 * Holds the icon resource and label that ChatExtensionAdapter shows for one row.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter

import androidx.annotation.DrawableRes

public class ChatExtensionItem(
    @DrawableRes public val iconRes: Int,
    public val name: String
)
