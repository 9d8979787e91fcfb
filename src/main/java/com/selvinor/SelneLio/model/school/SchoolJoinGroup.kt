/*
 * Serializable join settings: a number, an auto-join flag and an auto-join group id.
 */
package com.selvinor.SelneLio.model.school

import java.io.Serializable

class SchoolJoinGroup(
    var number: Int = 0,
    var existsAutoJoinGroup: Boolean = false,
    autoJoinGroupId: String? = ""
) : Serializable {
    /**
     * A null id is stored as an empty string.
     */
    var autoJoinGroupId: String = autoJoinGroupId ?: ""

    companion object {
        private const val serialVersionUID: Long = -630176476
    }
}
