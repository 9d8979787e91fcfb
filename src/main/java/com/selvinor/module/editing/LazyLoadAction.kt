/*
 * Imports the project into the fragment's coordinator, then stores the project's info as the
 * output theme info and starts playback unless the project is a draft.
 */
package com.selvinor.module.editing

import com.selvinor.module.editing.template.data.v1.converter.ImportClipProject

class LazyLoadAction(
    private val project: ImportClipProject,
    private val fragment: EditFragmentV2
) {

    suspend fun run() = project.`import`(fragment.coordinator).let {
        fragment.apply {
            output.themeInfo = project.info
            if (!project.isDraft) {
                coordinator.engine.play()
            }
        }
    }
}
