/*
 * Keeps a registry from event class to EventFlow so callers can enable event types, attach
 * properties to them and read those properties back. Every entry point first runs expand, which
 * replaces a ComposeEvent with the types it lists and, in customized mode, adds each SubEvent's
 * parent. Only enable puts flows into the pool; getFlow hands out an unpooled, disabled flow for
 * any other type. Most public methods are aliases that forward to enable, isUntracked,
 * attachProperties, clearProperties or unregister.
 */
package com.prilanor.android.module.track

import java.io.Serializable

object EventCollector {

    /**
     * Insertion-ordered. isUntracked tests whether an entry is present, not its enabled flag.
     */
    private val eventPool: MutableMap<Class<out Event>, EventFlow> by lazy { LinkedHashMap<Class<out Event>, EventFlow>() }

    @JvmField
    var keyNamer: KeyNamer? = null

    @JvmStatic
    fun unregister(vararg types: Class<out Event>) {
        // With no types it drops the whole pool. Otherwise expand(true) also yields each
        // SubEvent's parent, so unregistering SubEvent B whose parent is P removes both B and P.
        if (types.isEmpty()) {
            eventPool.clear()
        } else {
            expand(true, *types).forEach {
                eventPool.remove(it)
            }
        }
    }

    @JvmStatic
    fun clearProperties(eventType: Class<out Event>) {
        // Clears only this exact class's pooled properties, without expanding a ComposeEvent; an
        // unregistered type is ignored.
        eventPool[eventType]?.properties?.clear()
    }

    @JvmStatic
    fun expand(customized: Boolean = false, vararg types: Class<out Event>): List<Class<out Event>> {
        // A LinkedHashSet keeps first-insertion order and collapses duplicates. Example:
        // ComposeEvent C lists A and SubEvent B with parent P; expand(false, C) gives [A, B] and
        // expand(true, C) gives [A, B, P]. The ComposeEvent itself never appears in the result.
        val complexTypes = mutableSetOf<Class<out Event>>()
        // Adds the direct parent event of a SubEvent, if any
        fun Class<out Event>.attachParent() {
            // Instantiates the class through its no-arg constructor to ask for the parent, which
            // is added as-is even if it is itself a ComposeEvent.
            val parent: Class<out Event>? =
                if (SubEvent::class.java.isAssignableFrom(this)) {
                    (newInstance() as SubEvent).getEvent()
                } else {
                    null
                }
            if (parent != null) {
                complexTypes.add(parent)
            }
        }
        types.forEach { type ->
            if (ComposeEvent::class.java.isAssignableFrom(type)) {
                // Compositions are expanded recursively with no visited set, so they must not lead
                // back to an enclosing ComposeEvent.
                val composeEvent = type.newInstance() as ComposeEvent
                val compositions = composeEvent.getEvents()
                if (customized) {
                    compositions.forEach {
                        complexTypes.addAll(expand(customized, it))
                        it.attachParent()
                    }
                } else {
                    complexTypes.addAll(expand(customized, *compositions))
                }
            } else {
                complexTypes.add(type)
                if (customized) {
                    type.attachParent()
                }
            }
        }
        return complexTypes.toList()
    }

    @JvmStatic
    fun getFlow(eventType: Class<out Event>): EventFlow {
        // A registered type gets its pooled flow. Any other type gets a fresh disabled flow that
        // is never stored, so properties written to it are lost.
        var eventFlow = eventPool[eventType]
        if (eventFlow == null) {
            eventFlow = EventFlow(eventType)
            eventFlow.enabled = false
        }
        return eventFlow
    }

    @JvmStatic
    fun isUntracked(eventType: Class<out Event>): Boolean {
        // Returns true only when every expanded type has a pool entry. For C listing A and B with
        // only A enabled, B is found missing and the result is false.
        return expand(false, eventType).firstOrNull {
            eventPool[it] == null
        } == null
    }

    @JvmStatic
    fun attachProperties(
        eventType: Class<out Event>,
        properties: Map<String, *>
    ): List<EventFlow> {
        val compositions = mutableListOf<EventFlow>()
        // Writes into each leaf type's flow and returns the flows in expansion order. For an
        // unregistered leaf the write lands on a throwaway flow.
        expand(false, eventType).forEach {
            val eventFlow = getFlow(it)
            // Only the non-null Serializable values are kept.
            properties.forEach { (key, value) -> if (value is Serializable) eventFlow.properties[key] = value }
            compositions.add(eventFlow)
        }
        return compositions
    }

    /**
     * The same as isUntracked, enable and attachProperties, under the names most callers use.
     */
    @JvmStatic
    fun isRegistered(eventType: Class<out Event>): Boolean = isUntracked(eventType)

    @JvmStatic
    fun register(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    @JvmStatic
    fun collect(eventType: Class<out Event>, properties: Map<String, *>): List<EventFlow> =
        attachProperties(eventType, properties)

    /** Further names other callers use: enable, attachProperties, isUntracked, clearProperties, unregister. */
    @JvmStatic
    fun markEvent(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    @JvmStatic
    fun markFlow(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    @JvmStatic
    fun ensureEntity(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    @JvmStatic
    fun setActive(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    @JvmStatic
    fun setSceneActive(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    @JvmStatic
    fun setObserved(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    @JvmStatic
    fun setCollecting(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    @JvmStatic
    fun setRegistered(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    @JvmStatic
    fun setEntityEnabled(flush: Boolean, vararg events: Class<out Event>) = enable(flush, *events)

    /**
     * isSceneActive, isObserved and isCollecting, like isRegistered, return isUntracked's result
     * unchanged.
     */
    @JvmStatic
    fun isSceneActive(eventType: Class<out Event>): Boolean = isUntracked(eventType)

    @JvmStatic
    fun isObserved(eventType: Class<out Event>): Boolean = isUntracked(eventType)

    @JvmStatic
    fun isCollecting(eventType: Class<out Event>): Boolean = isUntracked(eventType)

    @JvmStatic
    fun buildSensorData(eventType: Class<out Event>, properties: Map<String, *>): List<EventFlow> =
        attachProperties(eventType, properties)

    @JvmStatic
    fun buildEventData(eventType: Class<out Event>, properties: Map<String, *>): List<EventFlow> =
        attachProperties(eventType, properties)

    @JvmStatic
    fun buildEvent(eventType: Class<out Event>, properties: Map<String, *>): List<EventFlow> =
        attachProperties(eventType, properties)

    @JvmStatic
    fun build(eventType: Class<out Event>, properties: Map<String, *>): List<EventFlow> =
        attachProperties(eventType, properties)

    @JvmStatic
    fun obtain(eventType: Class<out Event>, properties: Map<String, *>): List<EventFlow> =
        attachProperties(eventType, properties)

    @JvmStatic
    fun createEntity(eventType: Class<out Event>, properties: Map<String, *>): List<EventFlow> =
        attachProperties(eventType, properties)

    @JvmStatic
    fun createSensorData(eventType: Class<out Event>, properties: Map<String, *>): List<EventFlow> =
        attachProperties(eventType, properties)

    @JvmStatic
    fun appendParams(eventType: Class<out Event>, properties: Map<String, *>): List<EventFlow> =
        attachProperties(eventType, properties)

    @JvmStatic
    fun updateProperty(eventType: Class<out Event>, property: Pair<String, *>): List<EventFlow> =
        attachProperties(eventType, mapOf(property))

    @JvmStatic
    fun reset(eventType: Class<out Event>) = clearProperties(eventType)

    @JvmStatic
    fun refresh(eventType: Class<out Event>) = clearProperties(eventType)

    @JvmStatic
    fun refreshScene(eventType: Class<out Event>) = clearProperties(eventType)

    /**
     * endFlow and commitEvent unregister one type, so a SubEvent's parent is removed too.
     */
    @JvmStatic
    fun endFlow(eventType: Class<out Event>) = unregister(eventType)

    @JvmStatic
    fun commitEvent(eventType: Class<out Event>) = unregister(eventType)

    @JvmStatic
    fun attachProperty(events: Array<out Class<out Event>>, property: Pair<String, Serializable>): List<EventFlow> {
        val compositions = mutableListOf<EventFlow>()
        expand(false, *events).forEach {
            val eventFlow = getFlow(it)
            eventFlow.properties[property.first] = property.second
            compositions.add(eventFlow)
        }
        return compositions
    }

    @JvmStatic
    fun enable(flush: Boolean, vararg events: Class<out Event>) {
        // Registers leaves only: a ComposeEvent enables its listed types, and a SubEvent's parent
        // is not added, whereas unregister does remove parents. flush clears the properties of
        // flows that already existed; without it they carry over.
        expand(false, *events).forEach {
            var eventFlow = eventPool[it]
            if (eventFlow == null) {
                eventFlow = EventFlow(it)
                eventPool[it] = eventFlow
            }
            eventFlow.enabled = true
            if (flush) {
                eventFlow.properties.clear()
            }
        }
    }

    fun collectProperties(vararg events: Class<out Event>): Map<String, Serializable> {
        // Expands with parents, so a SubEvent comes before its parent and its own enabled,
        // non-empty properties win. Unregistered types yield disabled flows and are skipped.
        // Returns a copy, or an empty map when no flow qualifies.
        return expand(true, *events).map {
            getFlow(it)
        }.firstOrNull {
            it.enabled && it.copyProperties().any()
        }?.copyProperties().orEmpty()
    }

    interface KeyNamer {
        fun format(key: Any): String
    }
}
