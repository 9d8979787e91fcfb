package com.prilanor.android.module.group.helper

import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo

/** The chat's GroupInfo of a group detail (id, name, owner and member count taken from it). */
fun MGroupDetail.toGroupInfo(): GroupInfo = GroupInfo().apply { groupDetail = this@toGroupInfo }

/** Same as [MGroupDetail.toGroupInfo], for callers holding the detail as an argument. */
@JvmName("groupInfoOf")
fun toGroupInfo(groupDetail: MGroupDetail): GroupInfo = groupDetail.toGroupInfo()
