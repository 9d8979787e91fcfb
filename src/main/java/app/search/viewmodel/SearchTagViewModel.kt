/*
 * Loads the stored keywords for the application and publishes them as Tag objects, each titled
 * with its keyword's text.
 */
package app.search.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.selvinor.SelneLio.common.widget.tag.Tag
import com.selvinor.SelneLio.model.Keyword

/** 搜索词标签的ViewModel。 */
class SearchTagViewModel(application: Application) : AndroidViewModel(application) {

    val tags = MutableLiveData<List<Tag>>()

    /** 加载本地搜索词并转换为标签。 */
    fun loadKeywordTags() {
        // Assigning value directly must happen on the main thread, and -1 is passed to getKeywords
        // unchanged.
        tags.value = Keyword.getKeywords(getApplication(), -1).map { keyword ->
            Tag().apply { title = keyword.keyword }
        }
    }
}
