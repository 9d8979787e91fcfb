/*
 * Hosts StickerFragment in its container and hands it this pager's class as viewModelRoot, so the
 * fragment resolves its StickerViewModel from this pager unless that class counts as an activity.
 * A MaterialViewModel limited to one selection reports chosen materials to
 * StickerPagerResultObserver. The navigation bar style set during setup is switched back on exit.
 */
package com.selvinor.module.editing.material.sticker

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.editing.sticker.callback.StickerPagerResultObserver
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.base.LocalPagerBase
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel

/**
 *  @description 气泡选择
 */
@Deprecated("使用Pager实现导致弹起输入法之后返回剪辑不刷新视图", ReplaceWith("StickerActivity"))
class StickerPager : LocalPagerBase() {

    /**
     * Scoped to this pager by viewModels(), the same owner whose class the child fragment receives
     * as viewModelRoot.
     */
    val stickerViewModel by viewModels<StickerViewModel>()

    private val materialViewModel by viewModels<MaterialViewModel>()

    private val stickerFragment by lazy(LazyThreadSafetyMode.NONE) {
        StickerFragment().apply { putArgument("viewModelRoot", this@StickerPager.javaClass) }
    }

    /**************************************start生命周期********************************************/

    override fun bindLayout(): Int {
        return R.layout.media_fragment_sticker_pager
    }

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        with(materialViewModel) {
            maxSelectCount = 1
            materialsLiveData.observe(this@StickerPager, StickerPagerResultObserver(this@StickerPager))
        }
    }

    override fun onPerformExit(unusual: Boolean) {
        // Passes true where onSetupView passed false, reversing the setup call before the base
        // exit runs.
        ViewUtils2.setNavigationBarStyle(window, true, false)
        super.onPerformExit(unusual)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        ViewUtils2.setNavigationBarStyle(window, false, false)

        val notchInsets = SystemInfo.getNotchInsets(window)
        // Top padding becomes the status bar height only when there is no top notch inset: a null
        // inset or a top of 0 both apply it, and the other three paddings are kept.
        if ((notchInsets?.top?:0) == 0) {
            this.view?.findViewById<ConstraintLayout>(R.id.layoutRoot)!!.setPadding(
                this.view?.findViewById<ConstraintLayout>(R.id.layoutRoot)!!.paddingLeft,
                SystemInfo.getStatusBarHeight(context),
                this.view?.findViewById<ConstraintLayout>(R.id.layoutRoot)!!.paddingRight,
                this.view?.findViewById<ConstraintLayout>(R.id.layoutRoot)!!.paddingBottom
            )
        }

        theFragmentManager.beginTransaction()
            .add(R.id.container, stickerFragment).show(stickerFragment)
            .commit()
    }

    internal companion object {
        const val DEFAULT_FLAG = 0
    }
}
