/*
 * Serializable event for a prop payment; success and coin purchase both default to false.
 */
package com.prilanor.android.camera.ui.event

import com.prilanor.android.camera.entity.PropItemEntity
import java.io.Serializable

class PropPayEvent(val propItemEntity: PropItemEntity, val paySuccess: Boolean = false, val isCoinBuy: Boolean = false) : Serializable
