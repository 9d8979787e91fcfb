/*
 * Keeps a PersonalWorksAdapter in step with app-wide work events for as long as a ViewComponent is
 * alive. observeInComponent subscribes, tied to the component's lifecycle, to works events through
 * a PersonalWorksChangeObserver and to topic events, which go to refreshTopic. The Like and
 * Collect variants also build a DeferredItemList over the same adapter and subscribe to praise or
 * collect events. Each variant decides how a topic becomes a list item through createItem,
 * differing in where the user id comes from and which works factory is used, and refreshTopic
 * relies on that to rebuild items in place.
 */
package com.prilanor.android.module.personal.extension

import androidx.annotation.CallSuper
import app.personal.list.DeferredItemList
import app.personal.works.PersonalWorksFactory
import app.personal.works.event.CollectObserver
import app.personal.works.event.LikeObserver
import app.personal.works.event.PersonalWorksChangeObserver
import app.personal.works.toWorksItem
import app.util.observeWithLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksAdapter
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.topic.WorkEventManger
import kotlin.jvm.Transient

sealed class PersonalWorksEventHelper(
    val adapter: PersonalWorksAdapter,
) {
    /**
     * Overrides must call super, or the works and topic subscriptions are never registered.
     */
    @CallSuper
    open fun observeInComponent(component: ViewComponent) {
        WorkEventManger.worksEvents.observeWithLifecycle(
            owner = component,
            observer = PersonalWorksChangeObserver(this)
        )
        WorkEventManger.topicEvents.observeWithLifecycle(
            owner = component,
            observer = this::refreshTopic
        )
    }

    abstract fun createItem(topic: MTopic): PersonalWorksItem

    /** Replaces the adapter item of the given topic, if it is listed. */
    fun refreshTopic(topic: MTopic) {
        // indexOfFirst yields -1 when no listed item has the topic's id; takeIf then turns that
        // into null, so events for topics not in the list are dropped without touching the
        // adapter.
        adapter.getItems(false).indexOfFirst {
            it.id == topic.id
        }.takeIf { it != -1 }?.let { adapter.replaceAt(it, createItem(topic)) }
    }

    class Account(adapter: PersonalWorksAdapter) : PersonalWorksEventHelper(adapter) {

        /**
         * Marked for injection and left out of JVM serialization; until something assigns it, it
         * holds AccountService.
         */
        @AutoWired
        @Transient
        private var accountApi: AccountAPI = AccountService

        /**
         * The account's user id is read at each call, so items built after a change of account use
         * the new id.
         */
        override fun createItem(topic: MTopic): PersonalWorksItem = topic.toWorksItem(
            userId = accountApi.user.id,
            worksFactory = PersonalWorksFactory.OwnWorksFactory
        )
    }

    class Like(
        adapter: PersonalWorksAdapter,
        private val userId: () -> String,
        private val addCompletion: (() -> Unit)? = null,
        private val disable: (() -> Boolean)? = null,
    ) : PersonalWorksEventHelper(adapter) {

        /**
         * Stays null until observeInComponent runs.
         */
        @JvmField var observer: DeferredItemList<PersonalWorksItem>? = null

        override fun createItem(topic: MTopic): PersonalWorksItem = topic.toWorksItem(
            userId = userId(),
            worksFactory = PersonalWorksFactory.OtherWorksFactory
        )

        override fun observeInComponent(component: ViewComponent) {
            super.observeInComponent(component)
            // Assigned before the praise subscription below, and each call replaces any earlier
            // list; disable is handed over as the pause check and addCompletion as given.
            observer = DeferredItemList<PersonalWorksItem>(
                component,
                adapter,
                { it.id },
                addCompletion,
                isPaused = disable,
            )
            WorkEventManger.praiseEvents.observeWithLifecycle(
                owner = component,
                observer = LikeObserver(this)
            )
        }
    }

    class Collect(
        adapter: PersonalWorksAdapter,
        private val userId: () -> String,
        private val addCompletion: (() -> Unit)? = null,
        private val disable: (() -> Boolean)? = null
    ) : PersonalWorksEventHelper(adapter) {

        /**
         * Stays null until observeInComponent runs.
         */
        @JvmField var observer: DeferredItemList<PersonalWorksItem>? = null

        override fun createItem(topic: MTopic): PersonalWorksItem = topic.toWorksItem(
            userId = userId(),
            worksFactory = PersonalWorksFactory.GuestWorksFactory
        )

        override fun observeInComponent(component: ViewComponent) {
            super.observeInComponent(component)
            // Same set-up as Like, but paired with collect events instead of praise events.
            observer = DeferredItemList<PersonalWorksItem>(
                component,
                adapter,
                { it.id },
                addCompletion,
                isPaused = disable
            )
            WorkEventManger.collectEvents.observeWithLifecycle(
                owner = component,
                observer = CollectObserver(this)
            )
        }
    }
}
