/*
 * Declares two log severity levels, DEBUG and ERROR, with no extra data.
 */
package com.prilanor.android.camera.debug.entity

enum class CameraLogLevel {

    DEBUG,

    ERROR
}
