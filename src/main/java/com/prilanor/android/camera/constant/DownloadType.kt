/*
 * Kinds of resource file that a download can fetch.
 */
package com.prilanor.android.camera.constant

enum class DownloadType { JSON, BUNDLE, ZIP, PIC }
