/*
 * Serializable extra report data that carries a live id.
 */
package com.selvinor.SelneLio.module.report

import java.io.Serializable

class ReportExtral(var liveId: String = "") :
    Serializable {
    companion object {
        private const val serialVersionUID: Long = 4233849208886573354L
    }
}
