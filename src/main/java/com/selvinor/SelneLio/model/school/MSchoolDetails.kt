/*
 * Adds a link flag and an ActiveGroupInfo to MSchoolInfo, whose fields keep their defaults.
 */
package com.selvinor.SelneLio.model.school

import java.io.Serializable

class MSchoolDetails(
    var isLinkMultiChatGroup: Boolean,
    var activeChatGroupInfo: ActiveGroupInfo
) : MSchoolInfo(), Serializable
