/*
 * Singleton usable wherever a no-argument function is expected; invoking it runs no statements.
 */
package com.selvinor.SelneLio.module.report.ui

public object ReportModuleOpener : () -> Unit {
    override fun invoke() {

    }
}
