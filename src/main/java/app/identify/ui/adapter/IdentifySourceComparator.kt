/*
 * Orders items newest first by descending lastModifyTimestamps, and every compared item must carry
 * a non-null entity.
 */
package app.identify.ui.adapter

object IdentifySourceComparator : Comparator<IdentifySourceItem> {
    override fun compare(o1: IdentifySourceItem, o2: IdentifySourceItem): Int {
        return o2.entity!!.lastModifyTimestamps.compareTo(o1.entity!!.lastModifyTimestamps)
    }
}
