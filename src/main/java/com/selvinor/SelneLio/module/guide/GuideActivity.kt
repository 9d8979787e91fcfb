/*
 * Runs a first-launch guide: a ViewPager of Lottie animation pages with a dot indicator, ending in
 * a jump to the main screen. onSetupView gives the adapter two animation asset paths and sizes the
 * indicator to the resulting page count. A page listener keeps the tvOpen label, the tvJump
 * visibility and the indicator in step with the selected page. openMainAndFinish stores the
 * first-run flag, starts MainFrameActivity and finishes this activity.
 */
package com.selvinor.SelneLio.module.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.selnelio.R
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity
import kotlinx.android.synthetic.main.activity_guide.*
import shared.app.main.module.guide.adapter.GuidePagerAdapter
import app.draft.DraftStore
import com.prilanor.android.utils.DensityUtils

@WindowAnimator(entry = -1, exit = -1)
class GuideActivity : LocalActivityBase() {
    val pagerAdapter by lazy {
        GuidePagerAdapter(this)
    }
    @AutoWired
    @Transient
    private var configApi: ConfigAPI = Componentization.get(ConfigAPI::class.java)

    fun openMainAndFinish() {
        // Written before navigating, so the value is stored even though this activity finishes
        // straight after.
        DraftStore.put("SP_FIRST_IN_KEY", false)
        val intent = Intent(appContext, MainFrameActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        // Forwards the launch argument unchanged; the nullable cast lets a missing argument pass
        // through as a null extra.
        intent.putExtra("dispatch_url_after_open", getArgument("dispatch_url_after_open") as String?)
        Navigation.startActivityByIntent<java.io.Serializable>(this, intent, null)
        performFinish()
    }

    override fun onSetupView(savedInstanceState: Bundle?) {
        super.onSetupView(savedInstanceState)
        pagerAdapter.addDatas(arrayOf("lottie/anim_guide_01.json", "lottie/anim_guide_02.json"))
        // Read after addDatas, so with the two paths above count is 2 and the indicator shows two
        // dots.
        val count = pagerAdapter.count()
        DensityUtils.dp2px(appContext, 8f)
        dotIndicator.pageCount = count
        dotIndicator.invalidate()
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // With 2 pages, position 0 is below 1 and gets the next-page label with tvJump
                // shown; position 1 is the last page and gets the final label with tvJump hidden.
                if (position < pagerAdapter.count() - 1) {
                    tvOpen.text = "下一页"
                    tvJump.visibility = View.VISIBLE
                } else {
                    tvOpen.text = "立即体验"
                    tvJump.visibility = View.GONE
                }
                dotIndicator.setCurrentPage(position)
            }
        })
        // The indicator is also set directly here rather than left to the page listener.
        viewPager.currentItem = startIndex
        dotIndicator.setCurrentPage(startIndex)

        tvOpen.setAtionUpReplyClick(true)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_guide
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    companion object{
        val startIndex = 0
    }
}
