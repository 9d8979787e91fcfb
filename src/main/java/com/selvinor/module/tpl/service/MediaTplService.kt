/*
 * Exposes the template module through MediaTplAPI: a fixed version string, the V1, classic, V2 and
 * edit pager classes, a call that closes pagers above the V2 screen and hands it one file, and the
 * saved swap-face picture path.
 */
package com.selvinor.module.tpl.service

import com.prilanor.android.componentization.Service
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.MediaTplAPI
import com.selvinor.module.tpl.classic.FragmentTplClassic
import com.selvinor.module.tpl.edit.EditFragment
import com.selvinor.module.tpl.v1.rect.FragmentTplV1
import com.selvinor.module.tpl.v2.album.TplImportSourceInfo
import com.selvinor.module.tpl.v2.rect.FragmentTplV2
import app.pager.ContainerPager
import app.pager.PagerComponent
import app.tpl.album.identify.SwapFaceController
import app.util.AppUtils

/**
 * 模板能力接口
 */
@Service
class MediaTplService : MediaTplAPI {

    override val tplVersion: String = "5.6.0"

    override val fragmentTplV1Class: Class<out ContainerPager> = FragmentTplV1::class.java

    override val fragmentTplClassicClass: Class<out ContainerPager> = FragmentTplClassic::class.java

    override val fragmentTplV2Class: Class<out ContainerPager> = FragmentTplV2::class.java

    override val fragmentEditClass: Class<out ContainerPager> = EditFragment::class.java

    override fun finish2TopOfTplV2(pager: PagerComponent, file: MediaFile) {
        // Wraps the single file in a one-element TplImportSourceInfo list, which is passed along
        // while pagers above the V2 screen are finished.
        AppUtils.finishPagersAbove(
            pager,
            fragmentTplV2Class,
            arrayListOf<TplImportSourceInfo>().apply { add(TplImportSourceInfo.from(file)) })
    }

    /**
     * Computed on every read, so it returns whatever path SwapFaceController reports at that
     * moment.
     */
    override val swapFaceCache: String
        get() = SwapFaceController.getSavedPicPath()
}
