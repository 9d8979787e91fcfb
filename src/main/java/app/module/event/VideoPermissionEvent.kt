package app.module.event

/**
 * Posted on the bus when a video's visibility (visibleType) or its group homework flag changed.
 */
class VideoPermissionEvent(
    @JvmField val videoId: String,
    @JvmField val visibleType: String,
    @JvmField val isHomeWork: Boolean
)
