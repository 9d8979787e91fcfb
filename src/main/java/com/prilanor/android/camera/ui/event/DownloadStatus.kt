/*
 * Runtime-retained marker for parameters that carry a download status value.
 */
package com.prilanor.android.camera.ui.event

@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class DownloadStatus
