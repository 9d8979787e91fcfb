/*
 * Extends MSchoolInfo with a list of MSchoolUser entries; base fields keep their defaults.
 */
package com.selvinor.SelneLio.model.school

class MSchoolRecommendInfo(
    var userInfos: List<MSchoolUser>
) : MSchoolInfo() {
}
