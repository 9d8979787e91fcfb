/*
 * Copies the observers registered on a LiveData into a map once, at construction, by reading its
 * private mObservers field through ReflectType. Observers added or removed later are not reflected
 * in the map.
 */
package app.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.prilanor.android.data.ReflectType

class ObserverSnapshot(
    val liveData: LiveData<Any>
) {
    val observers = mutableMapOf<Observer<Any>, Any>()

    init {
        val mObservers =
            ReflectType.fromInstance(
                ReflectType.fromInstance(liveData).get<Any>("mObservers")
            )
        // The iterator comes from the method named iteratorWithAdditions, and a null result fails
        // on the !! here.
        val iterator = mObservers.invoke<Iterator<Map.Entry<Observer<Any>, Any>>>("iteratorWithAdditions")!!
        while (iterator.hasNext()) {
            val entry = iterator.next()
            observers[entry.key] = entry.value
        }
    }
}
