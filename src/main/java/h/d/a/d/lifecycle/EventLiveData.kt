/*
 * MutableLiveData that hands each set value to every observer at most once. It can optionally drop
 * nulls and clear the value after all observers have received it. Each observer is wrapped in an
 * ObserverWrapper kept in a map keyed by the original observer, so later calls find the same
 * wrapper. setValue marks every wrapper as not pending. A wrapper forwards a change only while it
 * is not pending and then marks itself pending again.
 */
package h.d.a.d.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * @param clearWhenConsumed true在全对接收者更新完毕后清除value. 默认:false
 * @param allowNullValue true允许接收null值，false抛弃接收值为null的setValue调用. 默认:false
 */
class EventLiveData<T>(
	private val clearWhenConsumed: Boolean = false,
	private val allowNullValue: Boolean = false
) : MutableLiveData<T>() {

	/**
	 * Maps each caller's observer to its single wrapper. removeObserver depends on this map to
	 * unregister the right object.
	 */
	private val observerWrappers = HashMap<Observer<in T>, ObserverWrapper>()

	/**
	 * 清除消息
	 */
	fun clearValue() {
		if (value != null) {
			super.setValue(null)
		}
	}

	@MainThread
	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		// Reuses the wrapper when one is passed in or already registered, so one observer keeps
		// one pending flag. A new wrapper starts pending, so it does not receive the value already
		// stored.
		val target: ObserverWrapper = wrapperOf(observer) ?: observerWrappers[observer] ?: ObserverWrapper(observer)
		observerWrappers[target.observer] = target
		super.observe(owner, target)
	}

	@MainThread
	override fun observeForever(observer: Observer<in T>) {
		val target: ObserverWrapper = wrapperOf(observer) ?: observerWrappers[observer] ?: ObserverWrapper(observer)
		observerWrappers[target.observer] = target
		super.observeForever(target)
	}

	/** The observer itself when it is one of this live data's wrappers. */
	@Suppress("UNCHECKED_CAST")
	private fun wrapperOf(observer: Observer<in T>): ObserverWrapper? =
		observer as? EventLiveData<T>.ObserverWrapper

	override fun removeObserver(observer: Observer<in T>) {
		// Observers with no known wrapper fall through to the plain LiveData removal.
		val target: ObserverWrapper? = wrapperOf(observer) ?: observerWrappers[observer]
		if (target != null) {
			observerWrappers.remove(target.observer)
			super.removeObserver(target)
		} else {
			super.removeObserver(observer)
		}
	}

	override fun setValue(value: T) {
		// With allowNullValue false, setValue(null) is ignored. clearValue bypasses this check by
		// calling super.setValue directly.
		if (value == null && !allowNullValue) {
			return  // Do not allow to receive null value
		}
		// All wrappers are armed before dispatch. For example, with two observers both flip to not
		// pending, and each delivers this value once and re-arms.
		observerWrappers.values.forEach { it.pending = false }
		super.setValue(value)
	}

	private inner class ObserverWrapper(val observer: Observer<in T>) : Observer<T> {
		var pending = true
		override fun onChanged(t: T) {
			// This checks the stored value, not t. The null dispatched by clearValue is dropped
			// here when nulls are not allowed.
			if (value == null && !allowNullValue) {
				return
			}
			if (!pending) {
				pending = true
				observer.onChanged(t)
				if (clearWhenConsumed) {
					val consumed =
						observerWrappers.values.find { !it.pending } == null  // check all consumed
					if (consumed) {
						clearValue()  // consume value
					}
				}
			}
		}
	}
}
