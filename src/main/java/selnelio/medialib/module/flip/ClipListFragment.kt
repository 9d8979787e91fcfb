/*
 * Shows the clip list page with the frag_clip_list layout and hides the media action bar once the
 * base class has finished setting up the view.
 */
package selnelio.medialib.module.flip

import android.os.Bundle
import android.view.View
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase

class ClipListFragment : MediaPagerBase() {

    override fun bindLayout(): Int {
        return R.layout.frag_clip_list
    }

    override fun onRequestFinish(anim: Boolean): Boolean {
        return super.onRequestFinish(anim)
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        // The safe call leaves the page as it is when the layout has no media_action_bar view.
        findViewById<View>(R.id.media_action_bar)?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
