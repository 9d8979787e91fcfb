/*
 * Declares the editing component contract: clearing the sticker cache, page classes for the new
 * edit page, the draft voice edit page and the mix material library, a page version array, and
 * opening a template import into the clip flow.
 */
package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

import selnelio.medialib.media.meta.ThemeInfo

import app.dialog.CallbackFuture
import app.pager.ContainerPager

import java.io.Serializable

@Api
interface MediaEditingComponentApi : API {
    /** 清除贴纸缓存 */
    fun clearCustomStickerCache()

    fun isEditFragmentV2(component : ViewComponent): Boolean

    /** 编辑页（新版本*/
    val editFragmentV2Class: Class<out ContainerPager>
    /**草稿列表语音编辑页*/
    val editDraftFragmentClass: Class<out ContainerPager>
    /** 混剪素材库页 */
    val mediaVideoLibFragmentClass: Class<out ContainerPager>
    /**
     * 页面版本适配
     */
    fun getCURR_VERSION(): IntArray

    fun openImportTplToClip(component: ViewComponent, themeInfo: ThemeInfo): CallbackFuture<Serializable?>
}
