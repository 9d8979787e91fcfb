/*
 * Receives upload progress for the item at an index, with an optional title.
 */
package app.media.api

interface UploadProgressCallback {
    fun onUpdate(index: Int, progress: Float, title: String?)
}
