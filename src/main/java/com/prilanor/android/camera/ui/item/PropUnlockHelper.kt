package com.prilanor.android.camera.ui.item

import app.draft.DraftStore
import com.prilanor.android.camera.constant.EffectConsumer
import com.prilanor.android.camera.entity.PropItemEntity

/**
 * The props panel's local bookkeeping:
 * - the two fixed tabs PropsSelectDialog puts before the server categories: "1" (我的, the props
 *   used recently) and "2" (收藏, the favourites);
 * - the recently used props of each consumer (camera, live), newest first, kept in DraftStore;
 * - which props were unlocked: per consumer for this process (unlock), and the ad-unlocked ones
 *   across launches (DraftStore).
 */
object PropUnlockHelper {
    const val RECENT_CATEGORY_ID = "1"
    const val FAVORITE_CATEGORY_ID = "2"

    /** At most this many props are kept in a consumer's recent list. */
    const val MAX_RECENT = 50

    private const val KEY_RECENT = "sp_key_recent_props_"
    private const val KEY_AD_UNLOCKED = "sp_key_ad_unlocked_props"

    private val unlockedByConsumer = HashMap<EffectConsumer, HashSet<String>>()

    @JvmStatic
    fun isRecentCategory(categoryId: String?): Boolean = RECENT_CATEGORY_ID == categoryId

    @JvmStatic
    fun isFavoriteCategory(categoryId: String?): Boolean = FAVORITE_CATEGORY_ID == categoryId

    /** A PropListAdapter's source is the id of the category it lists. */
    @JvmStatic
    fun isFavoriteSource(source: String?): Boolean = isFavoriteCategory(source)

    // ---- recent props ----

    @JvmStatic
    @Synchronized
    fun getRecentProps(consumer: EffectConsumer): MutableList<PropItemEntity> {
        val stored = DraftStore.get(KEY_RECENT + consumer.value, Array<PropItemEntity>::class.java, null)
        return stored?.toMutableList() ?: ArrayList()
    }

    @JvmStatic
    @Synchronized
    fun saveRecentProps(consumer: EffectConsumer, list: List<PropItemEntity>) {
        val kept = ArrayList(list.take(MAX_RECENT))
        DraftStore.put(KEY_RECENT + consumer.value, kept)
    }

    @JvmStatic
    fun hasRecentProp(consumer: EffectConsumer, propId: String?): Boolean =
        getRecentProps(consumer).any { it.id == propId }

    @JvmStatic
    @Synchronized
    fun removeRecentProp(consumer: EffectConsumer, propId: String?) {
        val list = getRecentProps(consumer)
        if (list.removeAll { it.id == propId }) saveRecentProps(consumer, list)
    }

    /** The prop was applied: it moves to the front of the consumer's recent list. */
    @JvmStatic
    @Synchronized
    fun applyEffect(consumer: EffectConsumer, item: PropItemEntity) {
        val list = getRecentProps(consumer)
        list.removeAll { it.id == item.id }
        list.add(0, item)
        saveRecentProps(consumer, list)
    }

    /** The prop changed (e.g. a new version): the recent list's copy is replaced, if it holds one. */
    @JvmStatic
    @Synchronized
    fun syncEffect(consumer: EffectConsumer, item: PropItemEntity) {
        val list = getRecentProps(consumer)
        val index = list.indexOfFirst { it.id == item.id }
        if (index >= 0) {
            list[index] = item
            saveRecentProps(consumer, list)
        }
    }

    // ---- unlocks ----

    /** The prop became usable for consumer (paid, unlocked or free); an ad-unlockable one is remembered. */
    @JvmStatic
    @Synchronized
    fun unlock(consumer: EffectConsumer, item: PropItemEntity) {
        val id = item.id ?: return
        unlockedByConsumer.getOrPut(consumer) { HashSet() }.add(id)
        if (item.canAdUnlock) {
            val ids = adUnlockedIds()
            if (ids.add(id)) DraftStore.put(KEY_AD_UNLOCKED, ids)
        }
    }

    /** Whether the prop was unlocked for consumer since the app started. */
    @JvmStatic
    @Synchronized
    fun isUnlockAvailable(consumer: EffectConsumer, propId: String?): Boolean =
        unlockedByConsumer[consumer]?.contains(propId) == true

    @JvmStatic
    @Synchronized
    fun isAdUnlocked(propId: String?): Boolean = propId != null && adUnlockedIds().contains(propId)

    /** The prop's unlock terms changed: its unlock records are dropped. */
    @JvmStatic
    @Synchronized
    fun resetUnlock(propId: String?) {
        if (propId == null) return
        unlockedByConsumer.values.forEach { it.remove(propId) }
        val ids = adUnlockedIds()
        if (ids.remove(propId)) DraftStore.put(KEY_AD_UNLOCKED, ids)
    }

    /** The prop was deleted: nothing about it is kept. */
    @JvmStatic
    fun removeCachedProp(propId: String?) {
        resetUnlock(propId)
    }

    private fun adUnlockedIds(): HashSet<String> {
        @Suppress("UNCHECKED_CAST")
        val stored = DraftStore.get(KEY_AD_UNLOCKED, HashSet::class.java, null) as HashSet<String>?
        return if (stored == null) HashSet() else HashSet(stored)
    }
}
