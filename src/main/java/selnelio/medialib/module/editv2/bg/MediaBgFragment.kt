/*
 * Hosts the background editor: a pager of category pages, each a BgListFragment, plus a ratio
 * panel toggled by tabs. Every page shares one pick callback, which records the latest pick and
 * forwards it to the listener as a live preview. Setup opens the background tab, requests
 * categories with a BgCatCallback bound to this fragment, and reports the origin ratio. Back
 * reverts to selectedEntity, closes, and posts a BgChangeEvent.
 */
package selnelio.medialib.module.editv2.bg

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.core.http.EffectApi
import app.core.media.edit.bg.BgCatCallback
import app.core.media.edit.bg.BgChangeEvent
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.http.DpHttp
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.bg.EditBgCateEntity
import selnelio.medialib.module.edit.bg.EditBgEntity
import java.io.Serializable
import kotlinx.android.synthetic.main.media_frag_bg.*
import com.prilanor.android.app.pager.FragmentPagerBase
import org.greenrobot.eventbus.EventBus

class MediaBgFragment(val listener: MediaBgListener) : MediaPagerStaticBase() {
    interface BgPickCallback {
        fun onBgPicked(entity: EditBgEntity?)
    }

    interface MediaBgListener {
        fun onRatioChanged(widthRatio: Int, heightRatio: Int, type: Int)

        fun onClose()

        fun onBgSelected(bg: EditBgEntity?)
    }

    private val adapter by lazy {
        // Shared by every page the factory creates, so a pick on any tab replaces the previous
        // one.
        BgCateFragmentFactory(this, object : BgPickCallback {
            override fun onBgPicked(entity: EditBgEntity?) {
                currentEntity = entity
                listener.onBgSelected(entity)
            }
        })
    }

    var selectedEntity: EditBgEntity? = null

    /**
     * Latest picked entity; onBackPressed overwrites it with selectedEntity.
     */
    private var currentEntity: EditBgEntity? = null

    override fun bindLayout(): Int {
        return R.layout.media_frag_bg
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        viewPager.adapter = adapter
        tabStrip.setViewPager(viewPager)

        switchBgTab()

        DpHttp.createHttp(this, handler, EffectApi::class.java)
                .getBgCat(BgCatCallback(this))

        // Runs during setup as well as on click, so the listener receives onRatioChanged(0, 0, 1)
        // once the view is set up.
        selectRatioOrigin()
    }

    @OnClick(required = "checkLightClick", value = [R.id.tvRatioOrigin])
    fun selectRatioOrigin() {
        // Clearing every ratio tab first leaves exactly one selected.
        resetRatioTabs()
        tvRatioOrigin.isSelected = true

        listener.onRatioChanged(0, 0, 1)
    }

    private fun resetRatioTabs() {
        tvRatioOrigin.isSelected = false
        tvRatio16to9.isSelected = false
        tvRatio1to1.isSelected = false
        tvRatio9to16.isSelected = false
        tvRatio3to4.isSelected = false
        tvRatio4to3.isSelected = false
    }

    override fun onBackPressed(up: Boolean): Boolean {
        // Back discards the preview: the listener gets selectedEntity, then onClose, then a
        // BgChangeEvent with -1; returning true consumes the press.
        currentEntity = selectedEntity
        listener.onBgSelected(currentEntity)
        listener.onClose()
        EventBus.getDefault().post(BgChangeEvent(-1))
        return true
    }

    @OnClick(required = "checkLightClick", value = [R.id.tvTabBg])
    fun switchBgTab() {
        // The background panel and ratio panel are shown one at a time, with the tab selection
        // kept in step.
        clBottomBg.visibility = View.VISIBLE
        tvTabBg.isSelected = true

        slBottomRatio.visibility = View.GONE
        tvTabRatio.isSelected = false
    }

    class BgCateFragmentFactory(component: ViewComponent, val callback: BgPickCallback) : FragmentPagerBase(component) {
        override fun onCreate(position: Int, item: Serializable?): Fragment {
            // The page item must be an EditBgCateEntity; null or any other type throws at this
            // cast.
            return BgListFragment(item as EditBgCateEntity, callback)
        }
    }
}
