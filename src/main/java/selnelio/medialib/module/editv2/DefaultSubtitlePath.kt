/*
 * Builds the absolute path of default_edit_subtitle.zip inside the subtitle directory that
 * FileStore gives EffectStorage.
 */
package selnelio.medialib.module.editv2

import java.io.File

import framework.core.lib.io.FileStore
import framework.core.lib.media.storage.EffectStorage

object DefaultSubtitlePath: () -> String {
    override fun invoke(): String {
        return File(FileStore.of(EffectStorage::class.java).getDir("subtitle"), "default_edit_subtitle.zip").absolutePath
    }
}
