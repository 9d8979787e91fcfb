/*
 * Names a video file together with in and out points in milliseconds.
 */
package app.media.api

class VideoSegment(val videoPath: String, val inPointMs: Long, val outPointMs: Long)
