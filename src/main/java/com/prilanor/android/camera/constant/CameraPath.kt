/*
 * Builds the camera resource paths. Everything sits under res inside the lazily resolved inner
 * directory, except makeupDir, which is a relative prefix rather than a full path.
 */
package com.prilanor.android.camera.constant

import java.io.File
import app.base.core.storage.path.PathUtils

val INNER_CAMERA_DIR by lazy {
    PathUtils.innerPath("fuRes")
}

@JvmField
val resDir = "$INNER_CAMERA_DIR${File.separator}res"

@JvmField
val bundleDir = "$resDir${File.separator}bundle"

@JvmField
val jsonDir = "$resDir${File.separator}json"

@JvmField
val musicDir = "$resDir${File.separator}music"

@JvmField
val templateDir = "$resDir${File.separator}template"

@JvmField
val makeupDir = "makeup${File.separator}"

@JvmField
val beautifyCacheDir = "$resDir${File.separator}beautifyCache"
