/*
 * Takes a Float offset and applies it to every bar on the main track: bars that start before
 * clipTime get its negation, the others get it unchanged, and then the container redraws.
 */
package selnelio.medialib.module.editv2.coordinator.track.maintrack

// 设置clip偏移量
class ClipOffsetListener(
    private val container: MainTrackContainer,
    private val clipTime: Int
) : Function1<Any?, Unit> {

    override fun invoke(offset: Any?) {
        container.mainTrackBarList.forEach {
            if (it.data.axisTimeStart < clipTime) {
                @Suppress("UNCHECKED_CAST")
                it.data.clipOffsetX = -(offset as Float)
            } else {
                @Suppress("UNCHECKED_CAST")
                it.data.clipOffsetX = offset as Float
            }
        }
        container.invalidate()
    }
}
