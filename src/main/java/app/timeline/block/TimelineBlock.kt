/*
 * Describes a timed block on a timeline by its id, start time and duration.
 */
package app.timeline.block

interface TimelineBlock{

    val UUID: String

    /**当前块的开始时间*/
    val blockStartTime: Int

    /**当前块的时长*/
    val blockDuration: Int
}
