/*
 * Process-wide mutable holder of matte paths, pending paths, an enabled flag and an index, exposed
 * as plain Java fields.
 */
package app.media.api

import kotlin.random.Random

object MatteCache {
    @JvmField
    var paths: MutableList<String> = mutableListOf()
    @JvmField
    var pendingPaths: MutableList<String> = mutableListOf()
    @JvmField
    var enabled = false
    @JvmField
    var index = 0
    /**
     * Returns an empty string for no paths, the only path when there is one, and otherwise a
     * uniformly random entry.
     */
    fun pickRandomPath() =
        if (paths.isEmpty()) "" else
            if (paths.size == 1) paths[0] else paths[Random.nextInt(0, paths.size)]
}
