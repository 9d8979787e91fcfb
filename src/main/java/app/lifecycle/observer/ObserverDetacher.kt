/*
 * Removes a given observer from its LiveData whenever the visibility hint callback fires, whatever
 * the flag's value.
 */
package app.lifecycle.observer

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.dialog.ComponentCallback2

/**
 * 用于解绑观察的生命周期回调
 */
class ObserverDetacher<TV>(private val liveData: LiveData<TV>, private val listener: Observer<in TV>) : ComponentCallback2() {

    override fun onUserVisibleHint(isVisibleToUser: Boolean) {
        liveData.removeObserver(listener)
    }
}
