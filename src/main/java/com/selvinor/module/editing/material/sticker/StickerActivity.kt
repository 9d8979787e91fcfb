/*
 * Hosts the sticker editor screen in a single container and collects one picked material. Setup
 * styles the navigation bar and pads the root by the status bar height when no top notch inset is
 * reported. It then adds StickerFragment, limits MaterialViewModel to one selection and routes
 * that selection and the back button to callback objects that hold this activity. The fragment
 * gets this activity's class as "viewModelRoot", so category tabs can resolve the activity-scoped
 * StickerViewModel. performExit undoes the navigation bar style applied in performSetupView.
 */
package com.selvinor.module.editing.material.sticker

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.module.editing.R
import com.selvinor.module.editing.databinding.MediaFragmentStickerPagerBinding
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel
import h.d.a.d.binding.ViewBindingLazy
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.editing.sticker.callback.StickerActivityBackClickListener
import app.editing.sticker.callback.StickerActivityResultObserver

class StickerActivity : LocalActivityBase() {

    /**
     * The lazy binding is also registered through setViewProvider while the activity is
     * constructed, so the base class can inflate the layout from it.
     */
    private val binding by ViewBindingLazy(MediaFragmentStickerPagerBinding::class.java).also { setViewProvider(it) }

    /**
     * Activity-scoped, so every fragment that resolves view models against this activity gets this
     * same instance.
     */
    val stickerViewModel: StickerViewModel by viewModels()

    private val materialViewModel: MaterialViewModel by viewModels()

    /**
     *
     * 贴纸编辑器
     *
     */
    private val stickerFragment by lazy(LazyThreadSafetyMode.NONE) {
        // The "viewModelRoot" key matches the field that category fragments use to find the
        // component that owns the shared StickerViewModel.
        StickerFragment().apply { putArgument("viewModelRoot", this@StickerActivity::class.java) }
    }

    /**
     * Restores the navigation bar style before the base exit runs, reversing the call in
     * performSetupView.
     */
    override fun performExit(animated: Boolean) {
        ViewUtils2.setNavigationBarStyle(window, true, false)
        super.performExit(animated)
    }

    override fun performPreLoad(arguments: Bundle?) {
        super.performPreLoad(arguments)
        setWindowFlags(16)
    }

    override fun performSetupView(view: View, savedInstanceState: Bundle?) {
        super.performSetupView(view, savedInstanceState)
        ViewUtils2.setNavigationBarStyle(window, false, false)
        // A null or zero top notch inset sends control here, and the root's top padding becomes
        // the status bar height while the other paddings are kept.
        if ((SystemInfo.getNotchInsets(window)?.top ?: 0) == 0) {
            // 全面屏手机添加 View 高度适配
            findViewById<ConstraintLayout>(R.id.layoutRoot).apply {
                setPadding(
                    paddingLeft,
                    SystemInfo.getStatusBarHeight(this@StickerActivity),
                    paddingRight,
                    paddingBottom
                )
            }
        }
        /* 添加贴纸编辑器 */
        supportFragmentManager.beginTransaction()
            .add(R.id.container, stickerFragment)
            .show(stickerFragment)
            .commit()
        /* 添加选中 */
        materialViewModel.maxSelectCount = 1
        /* 选中结果的响应 */
        materialViewModel.materialsLiveData.observe(this, StickerActivityResultObserver(this))
        // Back handling is delegated to a listener object that holds this activity rather than to
        // a lambda.
        binding.btnBack.setOnClickListener(StickerActivityBackClickListener(this))
    }
}
