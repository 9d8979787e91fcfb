/*
 * Keeps a list of transitions between pairs of main-track entities, in the order they were added.
 * Each entry gets a random uuid. Lookups scan from the front and return the first match, while
 * removals scan from the back and drop the last match. So with duplicate entity uuids, a find and
 * a remove can hit different entries. No method here reads or writes pending.
 */
package selnelio.medialib.module.editv2.coordinator.manager

import selnelio.medialib.module.editv2.coordinator.track.maintrack.MainTrackEntity
import selnelio.medialib.module.editv2.transition.MTransition
import java.util.UUID

/**
 * 主轨管理，记录当前的转场信息
 */
internal class MainTrackTransitionMgr {
    val transitionList by lazy {
        ArrayList<TransitionEntry>()
    }

    var pending: TransitionEntry? = null

    /**
     * A null transition is stored as MTransition.EMPTY_TRANSITION, so an entry's transition is
     * never null. Pairs that already exist are not rejected.
     */
    fun addTransition(fromEntity: MainTrackEntity, toEntity: MainTrackEntity, transition: MTransition? = null) {
        transitionList.add(TransitionEntry(UUID.randomUUID().toString(), transition ?: MTransition.EMPTY_TRANSITION, fromEntity, toEntity))
    }

    fun findByFromUuid(uuid: String): TransitionEntry? {
        transitionList.apply {
            forEach {
                if (it.fromEntity.uuid == uuid) {
                    return it
                }
            }
        }
        return null
    }

    fun findByToUuid(uuid: String): TransitionEntry? {
        transitionList.forEach {
            if (it.toEntity.uuid == uuid) {
                return it
            }
        }
        return null
    }

    /**
     * Removes at most one entry and returns it, or returns null when nothing matches.
     */
    fun removeByFromUuid(uuid: String): TransitionEntry? {
        for (index in transitionList.indices.reversed()) {
            if (transitionList[index].fromEntity.uuid == uuid) {
                return transitionList.removeAt(index)
            }
        }
        return null
    }

    fun removeByToUuid(uuid: String): TransitionEntry? {
        for (index in transitionList.indices.reversed()) {
            if (transitionList[index].toEntity.uuid == uuid) {
                return transitionList.removeAt(index)
            }
        }
        return null
    }

    /**
     * The uuid argument has no val, so it is not kept on the entry. An entry is reached only
     * through its from/to entities. transitionOverride starts as null.
     */
    internal class TransitionEntry(uuid: String, var transition: MTransition, val fromEntity: MainTrackEntity, val toEntity: MainTrackEntity) {
        var transitionOverride: MTransition? = null
    }
}
