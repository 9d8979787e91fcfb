package app.module.event

/**
 * Posted on the bus after a video of the user was deleted.
 */
class VideoDeleteEvent(@JvmField val videoId: String)
