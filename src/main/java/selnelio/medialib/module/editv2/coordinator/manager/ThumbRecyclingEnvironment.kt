/*
 * Sizes the thumbnail cache at a quarter of the maximum heap, for example 128 MB of a 512 MB heap,
 * reserves no keys and does nothing on recycle.
 */
package selnelio.medialib.module.editv2.coordinator.manager

import lib.android.base.media.bitmap.recycle.RecyclingEnvironment

class ThumbRecyclingEnvironment : RecyclingEnvironment() {

    override fun maxCacheSize(): Long = Runtime.getRuntime().maxMemory() / 4

    override fun reservedKeys(): MutableSet<String> = hashSetOf()

    override fun onRecycle() = Unit

}
