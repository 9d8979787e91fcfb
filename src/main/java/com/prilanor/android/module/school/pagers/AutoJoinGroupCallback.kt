/*
 * Copies the group list that a returning pager delivers into the manage pager's shared auto-join
 * list, then redraws the group count label from that list.
 */
package com.prilanor.android.module.school.pagers

import com.prilanor.android.data.ValueCallback
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import kotlinx.android.synthetic.main.pager_school_manage.*

class AutoJoinGroupCallback(val pager: SchoolManagePager) : ValueCallback<ArrayList<SchoolGroupInfo>> {

    override fun onComplete(value: ArrayList<SchoolGroupInfo>?) {
        val autoJoinGroups = pager.getAutoJoinGroups()
        autoJoinGroups.clear()
        autoJoinGroups.addAll(value!!)
        // An empty list shows 未设置, otherwise the count, so three groups show 3个.
        pager.tvGroupCount.text =
            if (autoJoinGroups.isEmpty()) "未设置" else "${autoJoinGroups.size}个"
    }
}
