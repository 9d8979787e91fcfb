/*
 * Share action that ignores the chosen platform and always returns the share info given at
 * construction.
 */
package com.prilanor.android.module.school.pagers

import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.MH5Share

class SchoolHomePagerShareCallback(
    private val shareInfo: MH5Share
) : (Platform) -> MH5Share? {
    override fun invoke(platform: Platform): MH5Share? {
        return shareInfo
    }
}
