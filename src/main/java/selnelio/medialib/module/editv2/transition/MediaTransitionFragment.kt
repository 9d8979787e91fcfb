/*
 * Hosts the panel for choosing a main-track transition and setting its duration. On setup it links
 * the tab strip to a pager of category lists, requests the transition categories through
 * TransitionCatCallback, and blocks touches from reaching the views behind the panel. Releasing
 * the seek bar writes a new duration into the selected transition and reports it to the callback.
 * selection must be assigned before the seek bar is released and before the panel closes, since
 * both read it. Closing posts a TransitionPanelCloseEvent with the target id, then reports the
 * close with applyAll set to false.
 */
package selnelio.medialib.module.editv2.transition

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import butterknife.OnClick
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.progressive.tickseek.TickSeekBar
import selnelio.medialib.R
import selnelio.medialib.module.editv2.coordinator.manager.MainTrackTransitionMgr
import java.io.Serializable
import kotlinx.android.synthetic.main.media_frag_transition_panel.*
import app.core.net.EffectApi
import app.core.media.edit.transition.TransitionCatCallback
import app.core.media.edit.transition.TransitionPanelCloseEvent
import app.core.media.edit.transition.TransitionPickCallback
import lib.ui.core.seek.listener.SeekChangeEvent
import lib.ui.core.seek.listener.SeekChangeListener
import com.prilanor.android.app.pager.FragmentPagerBase

class MediaTransitionFragment(private val callback: TransitionCallback) : LocalPagerStaticBase() {
    private val pagerAdapter by lazy {
        TransitionPagerAdapter(this)
    }
    /**
     * lateinit: if this is read before it is assigned, an UninitializedPropertyAccessException is
     * thrown.
     */
    lateinit var selection: MainTrackTransitionMgr.TransitionEntry

    override fun bindLayout(): Int {
        return R.layout.media_frag_transition_panel
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        viewPager.adapter = pagerAdapter
        tabStrip.setViewPager(viewPager)
        DpHttp.createHttp(this, handler, EffectApi::class.java).getTransitionCat(TransitionCatCallback(this, this))
        // Consume touches so they don't reach the views behind the panel
        clRoot.setOnTouchListener { _, _ -> true }
        seekBar.setOnSeekChangeListener(object : SeekChangeListener {
            override fun onStopTrackingTouch(p0: TickSeekBar) {
                selection.transition?.apply {
                    // Progress is multiplied by 1000 and truncated, so 1.5 becomes 1500 and 0.0004
                    // becomes 0; with no transition selected, nothing changes and the callback is
                    // not called.
                    duration = (p0.getProgressFloat() * 1000).toInt()
                    callback.onDurationChanged(duration)
                }
            }

            override fun onStartTrackingTouch(p0: TickSeekBar?) {

            }

            override fun onSeeking(p0: SeekChangeEvent?) {

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBackPressed(isBackKey: Boolean): Boolean {
        // The back key is always consumed and follows the same close path as the close button.
        close()
        return true
    }

    @OnClick(value = [R.id.ivClose], required = ["checkLightClick"])
    fun close() {
        // The event is posted first, and the callback is called after it.
        org.greenrobot.eventbus.EventBus.getDefault().post(TransitionPanelCloseEvent(selection.target.id))
        callback.onPanelClosed(false, selection)
    }

    class TransitionPagerAdapter(val fragment: MediaTransitionFragment) : FragmentPagerBase(fragment) {
        override fun onCreate(position: Int, data: Serializable?): Fragment {
            // Each tab gets its MCommonCat from the pager data, and only the tab at TAB_INDEX
            // receives true as the second argument.
            return TransitionListFragment(data as MCommonCat, position == TAB_INDEX, TransitionPickCallback(this))
        }
    }

    interface TransitionCallback {
        fun onTransitionChanged(selection: MainTrackTransitionMgr.TransitionEntry)
        fun onDurationChanged(duration: Int)
        fun onPanelClosed(applyAll: Boolean, selection: MainTrackTransitionMgr.TransitionEntry)
    }

    companion object {
        const val TAB_INDEX = 0

        fun applySeekBarState(fragment: MediaTransitionFragment, transition: MTransition?) {
            // The controls are disabled when the seek bar has no range, or when the empty
            // transition is chosen. For example, min and max both at 0.5 give alpha 0.5 and a
            // disabled bar. A null transition is not equal to EMPTY_TRANSITION, so it leaves the
            // bar enabled if there is a range.
            val disable = (fragment.seekBar.min == fragment.seekBar.max) || (transition == MTransition.EMPTY_TRANSITION)
            val alpha = if (disable) 0.5f else 1f
            fragment.seekBar.alpha = alpha
            fragment.tvSeekName.alpha = alpha
            fragment.tvMinValue.alpha = alpha
            fragment.tvMaxValue.alpha = alpha
            fragment.seekBar.isEnabled = !disable
        }
    }

    interface OnTransitionPickListener {
        fun onTransitionPicked(transition: MTransition)
    }
}
