/*
 * Builds a template Packager from an EditCoordinator through TplExportHelper.
 */
package com.selvinor.module.editing.template.data.v1.converter

import com.selvinor.module.editing.design.EditCoordinator

internal class ExportTplBlock(private val coordinator: EditCoordinator) {

    suspend operator fun invoke(): EditTplConverter.Packager {
        val helper = TplExportHelper()
        return helper.createPackager(coordinator)
    }
}
