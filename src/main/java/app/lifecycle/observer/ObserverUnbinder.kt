/*
 * Removes a given observer from its LiveData when the onCreateView lifecycle callback fires.
 */
package app.lifecycle.observer

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.dialog.ComponentCallback2

/**
 * 用于解绑观察的生命周期回调
 */
class ObserverUnbinder<TV>(private val liveData: LiveData<TV>, private val listener: Observer<in TV>) : ComponentCallback2() {

    override fun onCreateView() {
        liveData.removeObserver(listener)
    }
}
