/*
 * Pairs a lifecycle observer with a trackView flag and holds data only.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleObserver

class ObserverEntry(
    val observer: LifecycleObserver,
    val trackView: Boolean
)
