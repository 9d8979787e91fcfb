/*
 * A base class that fans one value out to every registered Observer, keyed by Int, on the main
 * thread.
 */
package app.view.loading

import android.util.ArrayMap
import androidx.annotation.MainThread
import androidx.lifecycle.Observer

abstract class ObserverDispatcher<T> {
    val observers: ArrayMap<Int, Observer<T>> = ArrayMap()
    @MainThread
    fun dispatch(t: T) {
        for (observer in observers.values) {
            observer.onChanged(t)
        }
    }
}
