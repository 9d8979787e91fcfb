/*
 * Serializable holder of one group id; the fixed serialVersionUID keeps serialized instances
 * compatible.
 */
package com.prilanor.android.model.community

import java.io.Serializable

/**
 *@desc 圈子组信息model
 */
data class  CircleGroup(val groupId: String) : Serializable {

    companion object{
        private const val serialVersionUID = -11L
    }
}
