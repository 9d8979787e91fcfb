/*
 * Base ViewModel that exposes a result LiveData of LoadResult, backed by a MutableLiveData, plus
 * an onAction hook that does nothing unless overridden.
 */
package app.lifecycle.observer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.view.common.LoadResult
import java.io.Serializable

abstract class ResultViewModel<T: Serializable> :ViewModel(),ViewModelTag {

    val result : LiveData<LoadResult<T>> = MutableLiveData()

    open fun onAction(flag:String){

    }
}
