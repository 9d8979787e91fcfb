/*
 * Declares template pages as ContainerPager classes (classic, V1, the V2 card list and the
 * editor), the editor version string, a face-swap cache directory, and a call that finishes back
 * to the top after a V2 template produces a MediaFile.
 */
package com.prilanor.android.module.api

import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.media.content.MediaFile

import app.pager.PagerComponent
import app.pager.ContainerPager

@Api
interface MediaTplAPI : API {
    /** 获取模板列表页 */
    val fragmentTplClassicClass: Class<out ContainerPager>

    /** 获取模板列表页 */
    val fragmentTplV1Class: Class<out ContainerPager>

    /** 获取模板列表页(V2版本 , 返回Card卡片类模板) */
    val fragmentTplV2Class: Class<out ContainerPager>

    /** 获取模板编辑页 */
    val fragmentEditClass: Class<out ContainerPager>

    /** 获取模板编辑页版本号 */
    val tplVersion: String

    /** 获取最新模板交换老脸缓存目录 */
    val swapFaceCache: String

    /** 模板混剪v2 成功生成作品后，finish到首页 */
    fun finish2TopOfTplV2(component: PagerComponent, mediaFile : MediaFile)

    /**
     * Shared string keys for the draft state and the music info.
     */
    companion object{
        const val KEY_DRAFT_STATE = "key_draft_state"
        const val KEY_MUSIC_INFO = "key_music_info"
    }
}
