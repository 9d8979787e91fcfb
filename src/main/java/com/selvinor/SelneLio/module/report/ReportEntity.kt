/*
 * Describes one report: target kind, scene raised from, target id and optional extra data;
 * serializable.
 */
package com.selvinor.SelneLio.module.report

import java.io.Serializable

class ReportEntity(
    val type: ReportType,
    val scene: ReportScene,
    val targetId: String,
    val extral: ReportExtral? = null
) :
    Serializable {
    companion object {
        private const val serialVersionUID: Long = 4233849208886573354L
    }
}
