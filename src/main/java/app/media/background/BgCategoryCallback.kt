/*
 * Fills the background category pager from a successful fetch and, once only, jumps to the
 * category of the fragment's initial background and posts its event. The first category is flagged
 * as the intro one. If the category is not found or the fragment has no view, hasSelected stays
 * false, so a later attempt can still make the selection.
 */
package app.media.background

import androidx.viewpager.widget.ViewPager
import com.prilanor.android.httpcommon.HttpClientBase
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.background.MediaBgFragment
import selnelio.medialib.module.edit.bg.EditBgCateEntity

class BgCategoryCallback(
    private val fragment: MediaBgFragment
): HttpClientBase.ArrayCallback<EditBgCateEntity>() {

    override fun onSuccess(data: MutableList<EditBgCateEntity>, extra: String?) {
        if (data.isNotEmpty()) data[0].isIntro = true
        fragment.pagerAdapter.setItems(data.map { it.name }, data)
        if (!fragment.hasSelected) {
            // 设置初始背景
            fragment.initialBg?.let {
                // Each pager item wraps its category in value; the match is by category id, and
                // its index is the pager page.
                val cateEntity = fragment.pagerAdapter.items.withIndex().firstOrNull { matched ->
                                    (matched.value.value as EditBgCateEntity).id == it.cateEntity.id
                                }

                if (null == cateEntity) {
                    return
                }
                val rootView = fragment.view ?: return
                // Switches page without animation before posting the background event.
                rootView.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(cateEntity.index, false)
                fragment.hasSelected = true
                fragment.postBgEvent(it, it.cateEntity.id)
            }
        }
    }

}
