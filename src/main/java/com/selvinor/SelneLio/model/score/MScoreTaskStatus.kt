/*
 * Wraps a raw status string and answers whether it is completed or incompleted.
 */
package com.selvinor.SelneLio.model.score

import com.prilanor.android.module.entity.BaseEntity

class MScoreTaskStatus(
    val status: String?
) : BaseEntity {
    /**
     * These are exact, case-sensitive matches, so a null or unknown status makes both checks
     * return false.
     */
    fun isCompleted(): Boolean {
        return "completed" == status
    }

    fun isInCompleted(): Boolean {
        return "incompleted" == status
    }
    companion object {
        private const val serialVersionUID = 61323L
    }
}
