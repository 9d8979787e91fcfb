/*
 * Describes how the material library is opened: selection limit, whether picks become stickers,
 * matting, a selection filter, an optional finish hook and the two tabs to show. TypeA and TypeB
 * carry the same fields and differ in their defaults. TypeA opens on a photo album tab with a
 * right icon, and TypeB on a sticker tab that renders to stickers by default. Default tab titles
 * are read from app resources through the companion when an instance is built.
 */
package com.selvinor.module.editing.material

import app.dialog.BaseFragment
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.MaterialViewModel
import com.selvinor.SelneLio.CoreApplication
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.photo.PhotoAlbumService
import com.selvinor.module.editing.material.sticker.StickerFragment
import com.selvinor.module.editing.material.videolib.VideoLibFragment
import java.io.Serializable

sealed interface MaterialLibOpenType : Serializable {

    //最大多选数
    val maxMultiSelectNum: Int

    //完成时，要渲染的sticker
    val transform2Sticker: Boolean

    /**
     * Called with the chosen materials and a () -> Unit callback; it is a var so it can be set
     * after construction.
     */
    var finishInterceptor: ((List<IMaterial>, action: () -> Unit) -> Unit)?

    val enableMatte: Boolean

    val cantSelect: MaterialViewModel.CantSelect?

    //tabs
    val tab1: Pair<String, () -> BaseFragment>
    /**
     * Each tab pairs a title with a factory, so its fragment is built only when the factory is
     * invoked.
     */
    val tab2: Pair<String, () -> BaseFragment>

    val tab1RightIconShow: Boolean

    class TypeA @JvmOverloads constructor(
        override val maxMultiSelectNum: Int,
        override val transform2Sticker: Boolean,
        override val enableMatte: Boolean = false,
        override val cantSelect: MaterialViewModel.CantSelect? = null,
        override var finishInterceptor: ((List<IMaterial>, action: () -> Unit) -> Unit)? = null,
        override val tab1: Pair<String, () -> BaseFragment> = Pair(string3(R.string.album_title), {PhotoAlbumService.createPhotoAlbumFragment(MaterialLibPager::class.java, null)}),
        override val tab2: Pair<String, () -> BaseFragment> = Pair(string3(R.string.album_video_lib_title), ::VideoLibFragment),
        override val tab1RightIconShow: Boolean = true
    ) : MaterialLibOpenType

    class TypeB(
        override val maxMultiSelectNum: Int,
        override val transform2Sticker: Boolean = true,
        override val enableMatte: Boolean = false,
        override val cantSelect: MaterialViewModel.CantSelect? = null,
        override var finishInterceptor: ((List<IMaterial>, action: () -> Unit) -> Unit)? = null,
        override val tab1: Pair<String, () -> BaseFragment> = Pair(string3(R.string.album_title), ::StickerFragment),
        override val tab2: Pair<String, () -> BaseFragment> = Pair(string3(R.string.album_video_lib_title), ::VideoLibFragment),
        override val tab1RightIconShow: Boolean = false
    ) : MaterialLibOpenType

    companion object {

        @AutoWired
        @Transient
        private var application: ApplicationAPI = CoreApplication.getInstance()

        /**
         * Resolves the resource id through application.application; it runs each time a TypeA or
         * TypeB is built with default titles.
         */
        private fun string3(id: Int): String {
            return application.application.getString(id)
        }
    }
}
