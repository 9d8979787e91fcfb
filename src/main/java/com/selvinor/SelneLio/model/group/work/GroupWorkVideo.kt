/*
 * MSquareVideo subtype that also carries a list of BaseGroupInfo groups and a WorkInfo id and
 * title.
 */
package com.selvinor.SelneLio.model.group.work

import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.model.group.BaseGroupInfo
import java.io.Serializable

class GroupWorkVideo(
  val workGroupInfos: List<BaseGroupInfo>,
  val chatWorkInfo: WorkInfo,
) : MSquareVideo(), Serializable
