/*
 * Group info extended with a creator id and name, where null constructor arguments become empty
 * strings.
 */
package com.prilanor.android.model

import com.selvinor.SelneLio.model.group.BaseGroupInfo
import java.io.Serializable

open class MGroupChat(creatorId: String? = null, creatorName: String? = null) : BaseGroupInfo(), Serializable {

    var creatorId: String = creatorId ?: ""

    var creatorName: String = creatorName ?: ""
}
