/*
 * Saves a component's lifecycle observers, ViewModelStore entries and LiveData observers before
 * the component is torn down, then puts them back onto the recreated component. onDestroyView
 * fills three lists through reflection on androidx internals: mObserverMap, mMap and the LiveData
 * behind each bound observer. onRestoreState re-adds those observers, writes the view models back
 * into the new store, and re-observes the LiveData. The lists hold entries only after
 * onDestroyView has run, and onUserVisibleHint empties them.
 */
package com.prilanor.android.jetpack.mvvm

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import app.dialog.BaseFragment
import app.dialog.ComponentCallback2
import app.lifecycle.Exitable
import app.lifecycle.ObserverEntry
import app.lifecycle.ObserverSnapshot
import app.lifecycle.ViewModelEntry
import app.log2.Logger
import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.ReflectType

class MVVMCompatDelegate(context: ViewComponent) : ComponentCallback2() {

    init {
        Logger.ofInstance(this)
        // Because registration happens here, constructing the delegate is enough to start
        // receiving callbacks.
        context.addCallback(this)
    }

    /**
     * Each list keeps its entries from onDestroyView until the next onDestroyView or
     * onUserVisibleHint clears it.
     */
    private val viewModelStore: MutableList<ViewModelEntry> by lazy { ArrayList() }
    private val liveDataStore: MutableList<ObserverSnapshot> by lazy { ArrayList() }
    private val lifecycleStore: MutableList<ObserverEntry> by lazy { ArrayList() }

    // Re-attaches the observers, view models and LiveData observers saved in onDestroyView.
    override fun onRestoreState(savedState: Bundle) {
        // Any component that is not an ActivityBase is treated as a BaseFragment, so another type
        // would fail the casts below.
        val activity = when (this.component) {
            is ActivityBase -> true
            else -> false
        }

        lifecycleStore.forEach { entry ->
            if(isLiveDataObserver(entry.observer)) return@forEach
            if (activity) {
                this.component!!.theActivity.lifecycle.addObserver(entry.observer)
            } else {
                val fragment = this.component as BaseFragment
                // Entries flagged trackView were taken from the view lifecycle, so they go back to
                // the new viewLifecycleOwner.
                if (entry.trackView) {
                    fragment.viewLifecycleOwner.lifecycle.addObserver(entry.observer)
                } else {
                    fragment.lifecycle.addObserver(entry.observer)
                }
            }
        }

        val store = if (activity) (this.component as ActivityBase).viewModelStore
        else (this.component as BaseFragment).viewModelStore

        // Saved view models go back under their original keys, so a later lookup by the same key
        // returns the saved instance.
        val mMapField = ReflectType.fromInstance(store).get<Any?>("mMap")
        val mapField = mMapField as HashMap<String, ViewModel>
        viewModelStore.forEach {
            // Mark the saved view model as not cleared before putting it back into the store
            ReflectType.fromInstance(it.viewModel).set("mCleared", false)
            mapField[it.key] = it.viewModel
        }

        liveDataStore.forEach { snapshot ->
            snapshot.observers.forEach {
                // Each entry's key is passed to observe() as the observer; the value's mOwner
                // decides whether it was bound to this component.
                val mOwner = ReflectType.fromInstance(it.value).get<Any?>("mOwner") as LifecycleOwner?
                if (this.component == mOwner) {
                    snapshot.liveData.observe(this.component!!, it.key)
                }
            }
        }
    }

    // Saves the observers and view models of a component that is going to be recreated.
    override fun onDestroyView() {
        // Clearing first keeps a second destroy from adding onto an older snapshot.
        lifecycleStore.clear()
        viewModelStore.clear()
        liveDataStore.clear()
        if (this.component is ActivityBase) {
            val activity = this.component as ActivityBase
            // A finishing activity saves nothing and leaves all three lists empty.
            if(activity.isFinishing) return
            lifecycleStore.addAll(collectObservers(activity.lifecycle, false))
            viewModelStore.addAll(collectViewModels(activity.viewModelStore))
            // The LiveData scan reads lifecycleStore, so it has to run after the observers are
            // collected.
            liveDataStore.addAll(collectLiveDataObservers(lifecycleStore))
        } else if (this.component is BaseFragment) {
            val fragment = this.component as BaseFragment
            // A fragment saves state only while it is being removed.
            if(!fragment.isRemoving) return
            lifecycleStore.addAll(collectObservers(fragment.lifecycle, false))
            lifecycleStore.addAll(collectObservers(fragment.viewLifecycleOwner.lifecycle, true))
            viewModelStore.addAll(collectViewModels(fragment.viewModelStore))
            liveDataStore.addAll(collectLiveDataObservers(lifecycleStore))
        }
    }

    private fun collectObservers(lifecycle: Lifecycle, trackView: Boolean): List<ObserverEntry> {
        val theFragment = (this.component as? BaseFragment)
        // When the component is not a BaseFragment, as with an activity, this returns an empty
        // list.
        val isReused = theFragment?.isReused ?: return emptyList()
        val result = ArrayList<ObserverEntry>()
        val mObserverMap = ReflectType.fromInstance(lifecycle).get<Any>("mObserverMap")
        // Each entry from iteratorWithAdditions is keyed by an observer; the value is ignored.
        val it = ReflectType.fromInstance(mObserverMap).invoke<Any?>("iteratorWithAdditions") as Iterator<Map.Entry<LifecycleObserver, Any>>
        while (it.hasNext()){
            val observer = it.next().key
            result.add(ObserverEntry(observer, trackView))
        }
        return result
    }

    private fun collectLiveDataObservers(list: List<ObserverEntry>): List<ObserverSnapshot> {
        val result = ArrayList<ObserverSnapshot>()
        list.forEach {
            if(isLiveDataObserver(it.observer)){
                // this$0 is the outer-instance field of the inner observer class, which gives the
                // LiveData that owns it.
                val mThis = ReflectType.fromInstance(it.observer).get<Any?>("this$0")
                result.add(ObserverSnapshot(mThis as LiveData<Any>))
            }
        }
        return result
    }

    private fun collectViewModels(store: ViewModelStore): List<ViewModelEntry> {
        val result = ArrayList<ViewModelEntry>()
        val mMapField = ReflectType.fromInstance(store).get<Any?>("mMap")
        val mapField: HashMap<String, ViewModel> = mMapField as HashMap<String, ViewModel>

        val activity = when (this.component) {
            is ActivityBase -> true
            else -> false
        }

        val isFinishing = if (activity) (this.component as ActivityBase).isFinishing
        else (this.component as BaseFragment).isFinishing

        val isReused = if (!activity) (this.component as BaseFragment).isReused
        else false

        // An activity never adds entries: when it is finishing, each unexited Exitable gets
        // exit(isDead). A fragment that is not reused exits its Exitables the same way and saves
        // nothing. A reused fragment saves every key/model pair without exiting any of them.
        mapField.forEach { (k, v) ->
            if (activity) {
                if (isFinishing && v is Exitable) {
                    if (!v.isExited) {
                        v.exit(this.component!!.isDead)
                    }
                }
            } else {
                if (!isReused) {
                    if (v is Exitable) {
                        if (!v.isExited) {
                            v.exit(this.component!!.isDead)
                        }
                    }
                } else {
                    result.add(ViewModelEntry(k, v))
                }
            }
        }
        return result
    }

    private fun isLiveDataObserver(observer: LifecycleObserver): Boolean {
        // Classes without a canonical name, such as anonymous ones, never match.
        val canonicalName = observer::class.java.canonicalName ?: return false
        return canonicalName.endsWith("LiveData.LifecycleBoundObserver")
    }

    override fun onUserVisibleHint(visible: Boolean) {
        lifecycleStore.forEach {
            val isEventObserver = it.observer is LifecycleEventObserver
        }

        // Each saved view model that is an unexited Exitable is exited with the visibility flag;
        // the lists are then cleared, so a later restore has nothing to apply.
        viewModelStore.forEach {
            val viewModel = it.viewModel
            if (viewModel is Exitable && !viewModel.isExited) {
                (it.viewModel as Exitable).exit(visible)
            }
        }
        lifecycleStore.clear()
        viewModelStore.clear()
        liveDataStore.clear()
    }
}
