package app.module.event

import com.selvinor.SelneLio.model.MSquareVideo

/**
 * Posted on the bus after a video of the user was published.
 */
class VideoAddEvent(@JvmField val video: MSquareVideo)
