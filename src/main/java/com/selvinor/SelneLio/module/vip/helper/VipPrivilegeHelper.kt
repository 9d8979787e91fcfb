/*
 * Holds drawable id lists for the VIP privilege icons, each built on first access: eight icons in
 * imgArray, and a four-icon subset in a different order in i18nImgArray.
 */
package com.selvinor.SelneLio.module.vip.helper

import com.selvinor.SelneLio.R

object VipPrivilegeHelper {

    val imgArray : Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_privilege_template,
            R.drawable.ic_privilege_intime,
            R.drawable.ic_privilege_study,
            R.drawable.ic_privilege_effect,
            R.drawable.ic_privilege_face,
            R.drawable.ic_privilege_tag,
            R.drawable.ic_privilege_logo,
            R.drawable.ic_privilege_without_ad
       )
    }

    /**
     * Uses only the template, effect, logo and tag icons.
     */
    val i18nImgArray : Array<Int> by lazy {
        arrayOf(
            R.drawable.ic_privilege_template,
            R.drawable.ic_privilege_effect,
            R.drawable.ic_privilege_logo,
            R.drawable.ic_privilege_tag
        )
    }



}
