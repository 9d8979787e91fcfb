/*
 * Holds the draft screen's selection mode, which starts at false, and the latest draft action,
 * which starts with no value.
 */
package app.draft.upload

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.selvinor.SelneLio.module.draft.DraftAction

class DraftViewModel(context: Application) : AndroidViewModel(context) {

    val selectionMode = MutableLiveData<Boolean>(false)

    val draftAction = MutableLiveData<DraftAction>()

    fun setSelectionMode(flag: Boolean) {
        // postValue can be called from any thread, but observers see the new value only later, on
        // the main thread.
        selectionMode.postValue(flag)
    }
}
