/*
 * Cleans template search results before fragment.handleResult shows them. A successful non-refresh
 * page is copied with entries already in templateAdapter removed, while refreshes and non-success
 * results pass through unchanged.
 */
package app.search.fragment

import androidx.lifecycle.Observer
import com.selvinor.SelneLio.common.DeduplicationHelper
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.search.fragment.SearchTemplateFragment
import app.view.common.LoadResult

class TemplateResultObserver(private val fragment: SearchTemplateFragment) : Observer<LoadResult<MTopic>> {

    /**
     * emptyState counts as set only when its value is exactly true; a null value is treated as
     * false.
     */
    override fun onChanged(result: LoadResult<MTopic>) {
        // 非刷新的结果去除与列表中已有模板重复的数据
        fragment.handleResult("模板", DeduplicationHelper.run {
            (result as? LoadResult.Succeed<MTopic>)
                ?.takeUnless { it.refresh }
                ?.let { it.copy(data = removeDuplicatesFromSource(fragment.templateAdapter, it.data)) }
                ?: result
        }, fragment.templateViewModel.emptyState.value == true)
    }
}
