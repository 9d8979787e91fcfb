package app.module.event

import com.selvinor.SelneLio.model.MSquareVideo

/**
 * Posted on the bus after a video was published as a group work.
 */
class GroupWorkVideoEvent(@JvmField val video: MSquareVideo)
