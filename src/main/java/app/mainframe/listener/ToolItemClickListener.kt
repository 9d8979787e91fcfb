package app.mainframe.listener

import app.gesture.ClickThrottle
import app.recycler.adapter.ItemClickListener
import com.selvinor.SelneLio.model.RecommendAlbumEntity
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment

class ToolItemClickListener(val fragment: MainTplListFragment) : ItemClickListener {

    override fun onItemClick(item: Any?, position: Int) {
        // Throws ClassCastException for any item that is not a RecommendAlbumEntity.
        val recommendAlbumEntity = item as RecommendAlbumEntity
        val fragment = fragment
        // Repeat taps inside the global interval are ignored, and the action waits for privacy
        // agreement.
        if (ClickThrottle.checkGlobalInterval()) {
            fragment.runAfterPrivacyAgreed(
                onClickToolCallback(
                    fragment,
                    recommendAlbumEntity
                )
            )
        }
    }
}
