/*
 * Extends BaseGroupInfo with a list of MSchoolUser entries passed in at construction.
 */
package com.selvinor.SelneLio.model.school

import com.selvinor.SelneLio.model.group.BaseGroupInfo

class ActiveGroupInfo(
    var userInfos: List<MSchoolUser>
) : BaseGroupInfo() {
}
