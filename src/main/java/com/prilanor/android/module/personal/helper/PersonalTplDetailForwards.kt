package com.prilanor.android.module.personal.helper

import com.prilanor.android.module.api.VideoDetailAPI
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic

/**
 * Opens the template detail of a liked template of the list; block gets the detail's paging back.
 */
internal fun PersonalListTabHelper<MTopic>.forwardV2LikeTplDetail(
    topic: MTopic,
    position: Int,
    block: (TplOpenType.V2Like) -> Unit
) = PersonalTemplateV2LikeTplDetail(this, topic, position, block).invoke()

/**
 * Opens the template detail of one of the user's own templates; block gets the detail's paging
 * back.
 */
internal fun VideoDetailAPI.forwardUserCenterTplDetail(
    helper: PersonalListTabHelper<MTopic>,
    topic: MTopic,
    position: Int,
    originType: String,
    block: (TplOpenType.UserCenter) -> Unit
) = PersonalTemplateUserCenterTplDetail(helper, topic, originType, position, block).invoke()
