/*
 * Shows video-effect categories as tabs over a pager whose pages are each an EffectListFragment
 * built from a category id, and hands the host's EffectCallback down to every page. Setup attaches
 * the pager to the tab strip first, then asks the effect API for the category list; the reply goes
 * to an EffectCatCallback given this fragment. Back navigation posts ClearCheckEvent(-1), calls
 * onCancel and consumes the press.
 */
package selnelio.medialib.module.editv2.effect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.http.DpHttp
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.effect.MEditEffect
import java.io.Serializable
import kotlinx.android.synthetic.main.media_frag_effect.*
import com.prilanor.android.app.pager.FragmentPagerBase
import media.core.http.EffectApi
import media.core.module.edit.effect.ClearCheckEvent
import media.core.module.edit.effect.EffectCatCallback
import org.greenrobot.eventbus.EventBus

// 视频特效
class MediaEffectFragment(
    private val callback: EffectCallback
) : MediaPagerStaticBase() {

    private val adapter by lazy {
        EffectPagerAdapter(this, callback)
    }

    override fun bindLayout(): Int = R.layout.media_frag_effect

    /**
     * Always returns true, so the back press is treated as handled here.
     */
    override fun onBackPressed(callByParent: Boolean): Boolean {
        EventBus.getDefault().post(ClearCheckEvent(-1))
        callback.onCancel()
        return true
    }

    override fun onSetupView(view: View, savedState: Bundle?) {
        super.onSetupView(view, savedState)
        viewPager.adapter = adapter
        tabStrip.setViewPager(viewPager)
        // The category request runs only after the adapter and tab strip are wired, so the pager
        // is ready when the reply arrives.
        DpHttp.createHttp(this, handler, EffectApi::class.java)
            .getEffectCat(EffectCatCallback(this))
    }

    private class EffectPagerAdapter(
        component: ViewComponent,
        private val callback: EffectCallback
    ) : FragmentPagerBase(component) {

        override fun onCreate(position: Int, item: Serializable): Fragment {
            // Each page item must be an MEditEffectCat; any other Serializable throws
            // ClassCastException.
            val cat = item as MEditEffectCat
            return EffectListFragment(cat.id, callback)
        }
    }

    interface EffectCallback {

        /**
         * The effect parameter is nullable.
         */
        fun onEffectSelected(effect: MEditEffect?)

        fun onCancel()
    }
}
