package app.mainframe.listener

import app.gesture.ClickThrottle
import app.recycler.adapter.ItemClickListener
import com.selvinor.SelneLio.model.RecommendAlbumEntity
import com.selvinor.SelneLio.module.mainframe.fragment.MainTplListFragment

class AlbumToolClickListener(val fragment: MainTplListFragment) : ItemClickListener {

    override fun onItemClick(item: Any?, position: Int) {
        // Throws ClassCastException if the item is not a RecommendAlbumEntity.
        val recommendAlbumEntity = item as RecommendAlbumEntity
        val fragment = fragment
        // The global throttle drops rapid repeat taps, and the tool runs only after privacy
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
