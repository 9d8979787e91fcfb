/*
 * Serializable result that pairs intro and result lists of SubjectInfo with a sid string.
 */
package com.prilanor.android.model.community

import java.io.Serializable

data class SubjectResult(
    
    val intros: List<SubjectInfo>,
    val results: List<SubjectInfo>,
    val sid: String
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -11L
    }
}
