/*
 * Resolves one AlbumViewModel for a ViewComponent from a store owner chosen by a root class, so
 * components under the same root get the same instance. The root class comes from a function that
 * is called only while nothing is cached, and the first resolved model is kept.
 */
package com.selvinor.module.editing.material.photo

import androidx.lifecycle.ViewModelProvider
import app.album.viewmodel.AlbumViewModel
import com.prilanor.android.app.core.ViewComponent

/**
 * 让同页面不同[ViewComponent] 能像在同activity or fragment装配从同的[AlbumViewModel]
 */
class ComponentViewModelLazy(
    private val viewModelRoot: () -> Class<out ViewComponent>,
    private val component: ViewComponent,
) : Lazy<AlbumViewModel> {

    var cachedViewModel: AlbumViewModel? = null

    override val value: AlbumViewModel
        get() {
            cachedViewModel?.let { return it }
            return getAlbumViewModel();
        }

    override fun isInitialized(): Boolean = cachedViewModel != null

    private fun getAlbumViewModel(): AlbumViewModel {
        val rootClass = viewModelRoot()
        // 根类为所在activity时直接使用activity, 否则向上查找对应组件
        val storeStore = if (component.theActivity.javaClass == rootClass) {
            component.theActivity
        } else {
            component.findComponentByType(
                rootClass,
                true
            )
        }
        // ViewModelProvider returns the AlbumViewModel already held by that store if one exists,
        // which is what makes the instance shared.
        val albumViewModel = ViewModelProvider(storeStore)[AlbumViewModel::class.java]
        cachedViewModel = albumViewModel
        return albumViewModel
    }
}
