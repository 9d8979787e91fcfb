/*
 * Base view model over BaseViewModel2 that keeps a string tag, empty until setTag is called, and
 * exposes a result LiveData of LoadResult.
 */
package app.lifecycle.observer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.lifecycle.BaseViewModel2
import app.view.common.LoadResult
import java.io.Serializable

abstract class TaggedViewModel<T: Serializable> :BaseViewModel2(),ViewModelTag {
    open fun setTag(tag:String){
        this.tag = tag
    }

    private  var tag = ""

    val result : LiveData<LoadResult<T>> = MutableLiveData()
}
