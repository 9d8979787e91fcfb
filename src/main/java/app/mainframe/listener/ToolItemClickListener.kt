/*
 * Passes a tool item click to the fragment's onClickTool. It does so only when the global click
 * throttle allows it, and only after privacy agreement through doAfterAgreePrivacy.
 */
package app.mainframe.listener

import app.gesture.ClickThrottle
import app.recycler.adapter.ItemClickListener
import com.selvinor.SelneLio.model.RecommendAlbumEntity
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment

class ToolItemClickListener(val fragment: MainTplListFragment) : ItemClickListener<RecommendAlbumEntity> {

    override fun onItemClick(item: RecommendAlbumEntity, position: Int) {
        val recommendAlbumEntity = item
        val fragment = fragment
        if (ClickThrottle.checkGlobalInterval()) {
            fragment.doAfterAgreePrivacy { fragment.onClickTool(recommendAlbumEntity) }
        }
    }
}
