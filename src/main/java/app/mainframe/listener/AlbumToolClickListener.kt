/*
 * Sends a click on an album item to the fragment's onClickTool. The click goes through only if the
 * global click throttle allows it, and only after the privacy agreement step in
 * doAfterAgreePrivacy; position is not used.
 */
package app.mainframe.listener

import app.gesture.ClickThrottle
import app.recycler.adapter.ItemClickListener
import com.selvinor.SelneLio.model.RecommendAlbumEntity
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment

class AlbumToolClickListener(val fragment: MainTplListFragment) : ItemClickListener<RecommendAlbumEntity> {

    override fun onItemClick(item: RecommendAlbumEntity, position: Int) {
        val recommendAlbumEntity = item
        val fragment = fragment
        if (ClickThrottle.checkGlobalInterval()) {
            fragment.doAfterAgreePrivacy { fragment.onClickTool(recommendAlbumEntity) }
        }
    }
}
