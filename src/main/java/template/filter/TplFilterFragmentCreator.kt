/*
 * Builds one TplFilterResultFragment per pager position. It passes the given string array as
 * "list" and, as "type", the FilterSortEnum whose titleName equals that position's item key.
 */
package template.filter

import androidx.fragment.app.Fragment
import app.login.state.FaceListFragmentAdapter
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.module.template.enum_.FilterSortEnum
import com.selvinor.SelneLio.module.template.ui.fragment.TplFilterResultFragment
import java.io.Serializable

internal class TplFilterFragmentCreator(component: ViewComponent) : FaceListFragmentAdapter<Array<String>, TplFilterResultFragment>(component) {

    override fun createFragment(position: Int, serializable: Array<String>): TplFilterResultFragment {
        val type = serializable as Array<String>
        // Falls back to ALL when no enum titleName equals the key, and the first match wins.
        var filterType = FilterSortEnum.ALL
        for (value in FilterSortEnum.values()) {
            if (value.titleName == items[position].key) {
                filterType = value
                break
            }
        }
        return TplFilterResultFragment().apply {
            putArgument("list", type)
            putArgument("type", filterType)
        }
    }
}
