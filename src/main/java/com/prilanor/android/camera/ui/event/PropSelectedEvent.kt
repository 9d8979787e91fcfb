package com.prilanor.android.camera.ui.event

import com.prilanor.android.camera.entity.PropItemEntity
import java.io.Serializable

/**
 * 道具更新
 */
class PropSelectedEvent(val isSelected: Boolean, val categoryId: String = "", val extraData: PropItemEntity = PropItemEntity()) : Serializable
